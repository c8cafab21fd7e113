/*
 * Static helpers: a short toast shown with the application context, a membership test on an int
 * array, and a float formatted to at most two decimals.
 */
package cn.fenvaro.tool.flashlight4.utils;

import android.widget.Toast;

import cn.fenvaro.tool.flashlight4.app.ProjectApplication;

import java.text.DecimalFormat;

public class Util {

    public static void toast(String string) {
        Toast.makeText(ProjectApplication.getAppContext(), string, Toast.LENGTH_SHORT).show();
    }

    public static boolean isNumsContainNum(int[] nums, int num) {
        boolean result = false;
        // Scans the whole array even after a match. An empty array gives false.
        for (int n : nums)
            if (n == num) {
                result = true;
            }
        return result;
    }

    public static String getLastTwoNumString(Float f){
        // "#.##" drops trailing zeros, so 3.456f gives "3.46" and 2.0f gives "2".
        DecimalFormat df =new DecimalFormat("#.##");
        return df.format(f);
    }
}
