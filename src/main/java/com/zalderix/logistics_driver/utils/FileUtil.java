package com.zalderix.logistics_driver.utils;

import android.content.Context;

import com.zalderix.logistics_driver.entity.ResDict;
import com.zalderix.logistics_driver.mine.CarDetailFragment;

import java.io.File;
import java.util.List;

/**
 * Files handed to the OCR camera, and the dictionary (ResDict) look-ups of the certification
 * screens, which live in CarDetailFragment.
 */
public class FileUtil {

    /**
     * The file with this name in the app's private files directory; the OCR camera writes its
     * picture there and the screens read it back under the same name.
     */
    public static File getSaveFile(Context context, String fileName) {
        return new File(context.getFilesDir(), fileName);
    }

    /**
     * Names of the entries of the given dictionary type, in list order.
     */
    public static List<String> getNameFromResDict(List<ResDict> list, int type) {
        return CarDetailFragment.getNameFromResDict(list, type);
    }

    /**
     * Code of the first entry with this name; null if none.
     */
    public static String getCodeFromName(List<ResDict> list, String name) {
        return CarDetailFragment.getCodeFromName(list, name);
    }

    /**
     * Name of the first entry with this code; null if none.
     */
    public static String getNameFromCode(List<ResDict> list, String code) {
        return CarDetailFragment.getNameFromCode(list, code);
    }
}
