/*
 * Holds a decoded response made of a few loosely typed display fields plus a list of mark history
 * entries. Each entry can carry a mark type with its own list of base marks. The nesting runs from
 * GuseeMindListBean to UserMarkHistoryListBean to TempMarkTypeMapBean to BaseMarkBean, and each
 * level is reached through the getter of the level above. No method checks or changes data; every
 * accessor only reads or writes its field.
 */
package cn.allanix.inprevious.bean;

import java.io.Serializable;
import java.util.List;

public class GuseeMindListBean implements Serializable {

    /**
     * The four fields below are typed Object, so whatever was stored comes back unconverted and
     * callers must check its runtime type before casting.
     */
    private Object headUrl;
    private Object bgUrl;
    private Object baseMarkTypeDisplayList;
    private Object baseMarkTypeDisplayMap;

    /**
     * Null until set; the getter returns the same list reference it was given, so changes through
     * either reference show in both.
     */
    private List<UserMarkHistoryListBean> userMarkHistoryList;

    public Object getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(Object headUrl) {
        this.headUrl = headUrl;
    }

    public Object getBgUrl() {
        return bgUrl;
    }

    public void setBgUrl(Object bgUrl) {
        this.bgUrl = bgUrl;
    }

    public Object getBaseMarkTypeDisplayList() {
        return baseMarkTypeDisplayList;
    }

    public void setBaseMarkTypeDisplayList(Object baseMarkTypeDisplayList) {
        this.baseMarkTypeDisplayList = baseMarkTypeDisplayList;
    }

    public Object getBaseMarkTypeDisplayMap() {
        return baseMarkTypeDisplayMap;
    }

    public void setBaseMarkTypeDisplayMap(Object baseMarkTypeDisplayMap) {
        this.baseMarkTypeDisplayMap = baseMarkTypeDisplayMap;
    }

    public List<UserMarkHistoryListBean> getUserMarkHistoryList() {
        return userMarkHistoryList;
    }

    public void setUserMarkHistoryList(List<UserMarkHistoryListBean> userMarkHistoryList) {
        this.userMarkHistoryList = userMarkHistoryList;
    }

    /**
     * One history entry. Its identifiers are plain ints, so an entry never set reads 0 for each,
     * and 0 cannot be told apart from a missing value.
     */
    public static class UserMarkHistoryListBean {
        private String markTypeName;
        /**
         * Typed Object, unlike the String name fields beside it, so callers must check the type
         * before treating it as text.
         */
        private Object userDefinedName;
        private int id;
        private int userId;
        private int markTypeId;
        private int markId;
        /**
         * Kept as a raw int; the class gives no meaning to particular values.
         */
        private int deleteFlag;
        /**
         * The time is kept as a String, not as a Date like UserMarkHistory.updatetime, so any
         * ordering or arithmetic needs parsing first.
         */
        private String updatetime;

        /**
         * Null until set, so code that walks down to getBaseMark() must check this level first.
         */
        private TempMarkTypeMapBean tempMarkTypeMap;
        private String markName;

        public Object getUserDefinedName() {
            return userDefinedName;
        }

        public void setUserDefinedName(Object userDefinedName) {
            this.userDefinedName = userDefinedName;
        }


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getMarkTypeId() {
            return markTypeId;
        }

        public void setMarkTypeId(int markTypeId) {
            this.markTypeId = markTypeId;
        }

        public int getMarkId() {
            return markId;
        }

        public void setMarkId(int markId) {
            this.markId = markId;
        }

        public int getDeleteFlag() {
            return deleteFlag;
        }

        public void setDeleteFlag(int deleteFlag) {
            this.deleteFlag = deleteFlag;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public TempMarkTypeMapBean getTempMarkTypeMap() {
            return tempMarkTypeMap;
        }

        public void setTempMarkTypeMap(TempMarkTypeMapBean tempMarkTypeMap) {
            this.tempMarkTypeMap = tempMarkTypeMap;
        }

        public String getMarkTypeName() {
            return markTypeName;
        }

        public void setMarkTypeName(String markTypeName) {
            this.markTypeName = markTypeName;
        }

        public String getMarkName() {
            return markName;
        }

        public void setMarkName(String markName) {
            this.markName = markName;
        }

        /**
         * Field names here start with an upper-case letter, but the getters and setters use the
         * usual bean names. Bean-style property names and raw field names therefore differ only in
         * case, and renaming either side breaks the match.
         */
        public static class TempMarkTypeMapBean {
            private String BaseMarkTypeName;
            private int BaseMarkTypeID;

            /**
             * Null until set; returned by reference, not copied.
             */
            private List<BaseMarkBean> BaseMark;

            public String getBaseMarkTypeName() {
                return BaseMarkTypeName;
            }

            public void setBaseMarkTypeName(String BaseMarkTypeName) {
                this.BaseMarkTypeName = BaseMarkTypeName;
            }

            public int getBaseMarkTypeID() {
                return BaseMarkTypeID;
            }

            public void setBaseMarkTypeID(int BaseMarkTypeID) {
                this.BaseMarkTypeID = BaseMarkTypeID;
            }

            public List<BaseMarkBean> getBaseMark() {
                return BaseMark;
            }

            public void setBaseMark(List<BaseMarkBean> BaseMark) {
                this.BaseMark = BaseMark;
            }

            /**
             * Innermost level: one base mark with its id, name, type id and delete flag.
             */
            public static class BaseMarkBean {
                private int id;
                private String name;
                private int deleteFlag;
                /**
                 * Mirrors the enclosing BaseMarkTypeID only if whoever fills the objects keeps
                 * them consistent; nothing here enforces it.
                 */
                private int typeId;
                /**
                 * Typed Object, so its form depends on whatever was stored.
                 */
                private Object time;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getDeleteFlag() {
                    return deleteFlag;
                }

                public void setDeleteFlag(int deleteFlag) {
                    this.deleteFlag = deleteFlag;
                }

                public int getTypeId() {
                    return typeId;
                }

                public void setTypeId(int typeId) {
                    this.typeId = typeId;
                }

                public Object getTime() {
                    return time;
                }

                public void setTime(Object time) {
                    this.time = time;
                }
            }
        }
    }
}
