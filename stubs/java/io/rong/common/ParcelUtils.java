// Stands in for RongCloud IM 2.x (io.rong.common.ParcelUtils), which the registry doesn't serve:
// the Parcel helpers the app's message contents use. Nullable values carry a presence flag.
package io.rong.common;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads must mirror the writes one for one and in the same order, since each flag and value is
 * taken back from the parcel's current position.
 */
public class ParcelUtils {

    public static void writeToParcel(Parcel out, String value) {
        out.writeString(value);
    }

    public static void writeToParcel(Parcel out, Long value) {
        out.writeInt(value == null ? 0 : 1);
        if (value != null) {
            out.writeLong(value);
        }
    }

    public static void writeToParcel(Parcel out, Integer value) {
        out.writeInt(value == null ? 0 : 1);
        if (value != null) {
            out.writeInt(value);
        }
    }

    public static void writeToParcel(Parcel out, List<?> list) {
        out.writeInt(list == null ? 0 : 1);
        if (list != null) {
            out.writeList(list);
        }
    }

    public static String readFromParcel(Parcel in) {
        return in.readString();
    }

    public static Long readLongFromParcel(Parcel in) {
        return in.readInt() == 0 ? null : in.readLong();
    }

    public static Integer readIntFromParcel(Parcel in) {
        return in.readInt() == 0 ? null : in.readInt();
    }

    public static <T> ArrayList<T> readListFromParcel(Parcel in, Class<T> type) {
        if (in.readInt() == 0) {
            return null;
        }
        ArrayList<T> list = new ArrayList<>();
        in.readList(list, type.getClassLoader());
        return list;
    }
}
