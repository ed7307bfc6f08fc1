/*
 * Holds the profile as plain fields: the member's basics at the top level, a nested group of
 * personal details and a nested group of partner requirements, each with getters and setters.
 * Callers fill or edit fields one by one through the setters and read them back through the
 * getters; nothing is checked or converted on the way. Each nested group is Serializable as well,
 * which Java serialization needs for every non-null field when the whole object is written.
 */
package cn.allanix.inprevious.bean;

import java.io.Serializable;

/**
 * A member's full profile (userMsgView.do), edited on the profile screens and sent back whole to
 * userMsg.do. The picker values are kept as the codes the server stores, e.g. "3" for 本科.
 */
public class FragmentWoDeBean extends UserProperties implements Serializable {
    /**
     * A new instance starts with every String field null and sex at 0, so a screen showing an
     * unset field must allow for null.
     */
    private String name;
    /**
     * Held as an int, unlike the String codes of the picker fields; this class only reads it.
     */
    private int sex;
    private String birth;
    private String constellation;
    private String height;
    private String city;
    private String salary;
    private String maritalStatus;
    private String education;
    private String university;
    private String company;
    private String position;
    private String industry;
    /**
     * Null until set, so a chained read such as getUserDetailInfo().getNation() throws
     * NullPointerException on a profile that lacks the group.
     */
    private UserDetailInfoBean userDetailInfo;
    /**
     * No serialVersionUID is declared, so the runtime derives one from the class shape; adding,
     * removing or retyping a field here or in a nested group makes earlier serialized copies fail
     * to load with InvalidClassException.
     */
    private UserRequirementInfoBean userRequirementInfo;

    public String getName() {
        return name;
    }

    /**
     * Stores the value as given, with no trimming, null check or format test; the same holds for
     * every setter in this class and its nested groups.
     */
    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    /**
     * Kept as text; nothing here parses it into a date, so no age or constellation is derived from
     * it in this class.
     */
    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getUniversity() {
        return university;
    }

    public void setUniversity(String university) {
        this.university = university;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public UserDetailInfoBean getUserDetailInfo() {
        return userDetailInfo;
    }

    /**
     * Keeps the passed object itself, not a copy, so later changes made through the caller's
     * reference show up in this profile too; the same holds for setUserRequirementInfo.
     */
    public void setUserDetailInfo(UserDetailInfoBean userDetailInfo) {
        this.userDetailInfo = userDetailInfo;
    }

    public UserRequirementInfoBean getUserRequirementInfo() {
        return userRequirementInfo;
    }

    public void setUserRequirementInfo(UserRequirementInfoBean userRequirementInfo) {
        this.userRequirementInfo = userRequirementInfo;
    }

    /**
     * Details about the member.
     */
    public static class UserDetailInfoBean implements Serializable {
        private String housingStatus;
        private String carStatus;
        private String nation;
        private String nativePlace;
        private String registeredResidence;
        /**
         * Kept as a String like every detail field rather than a boolean, so a missing answer
         * stays null instead of defaulting to false.
         */
        private String haveChildren;
        private String religious;
        private String familyRanking;
        private String bloodtype;

        public String getHousingStatus() {
            return housingStatus;
        }

        public void setHousingStatus(String housingStatus) {
            this.housingStatus = housingStatus;
        }

        public String getCarStatus() {
            return carStatus;
        }

        public void setCarStatus(String carStatus) {
            this.carStatus = carStatus;
        }

        public String getNation() {
            return nation;
        }

        public void setNation(String nation) {
            this.nation = nation;
        }

        public String getNativePlace() {
            return nativePlace;
        }

        public void setNativePlace(String nativePlace) {
            this.nativePlace = nativePlace;
        }

        public String getRegisteredResidence() {
            return registeredResidence;
        }

        public void setRegisteredResidence(String registeredResidence) {
            this.registeredResidence = registeredResidence;
        }

        public String getHaveChildren() {
            return haveChildren;
        }

        public void setHaveChildren(String haveChildren) {
            this.haveChildren = haveChildren;
        }

        public String getReligious() {
            return religious;
        }

        public void setReligious(String religious) {
            this.religious = religious;
        }

        public String getFamilyRanking() {
            return familyRanking;
        }

        public void setFamilyRanking(String familyRanking) {
            this.familyRanking = familyRanking;
        }

        public String getBloodtype() {
            return bloodtype;
        }

        public void setBloodtype(String bloodtype) {
            this.bloodtype = bloodtype;
        }
    }

    /**
     * What the member looks for in a partner.
     */
    public static class UserRequirementInfoBean implements Serializable {
        /**
         * A String like the rest, so any range it holds is neither parsed nor checked here.
         */
        private String age;
        /**
         * Shares its name with the member's own city, and height, education, salary, housing, car,
         * religion, nation and native place likewise mirror the member's fields, but all are
         * stored apart: editing a requirement never changes the member's own value, or the
         * reverse.
         */
        private String city;
        private String height;
        private String education;
        private String salary;
        private String housingStatus;
        private String carStatus;
        private String religious;
        private String nation;
        private String nativePlace;

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public String getSalary() {
            return salary;
        }

        public void setSalary(String salary) {
            this.salary = salary;
        }

        public String getHousingStatus() {
            return housingStatus;
        }

        public void setHousingStatus(String housingStatus) {
            this.housingStatus = housingStatus;
        }

        public String getCarStatus() {
            return carStatus;
        }

        public void setCarStatus(String carStatus) {
            this.carStatus = carStatus;
        }

        public String getReligious() {
            return religious;
        }

        public void setReligious(String religious) {
            this.religious = religious;
        }

        public String getNation() {
            return nation;
        }

        public void setNation(String nation) {
            this.nation = nation;
        }

        public String getNativePlace() {
            return nativePlace;
        }

        public void setNativePlace(String nativePlace) {
            this.nativePlace = nativePlace;
        }
    }
}
