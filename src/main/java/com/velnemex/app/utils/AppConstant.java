/*
 * Shared integer category codes, with matching search keywords for three of them, plus a key name
 * and a package name.
 */
package com.velnemex.app.utils;

public class AppConstant {

    public static final int CATEGORY_TYPE_FOOD = 2;
    public static final int CATEGORY_TYPE_ENTERTAINMENT = 1;
    public static final int CATEGORY_TYPE_MUSIC = 3;
    public static final String PACKAGE_NAME = "com.velnemex.app.android";

    public static final String CATEGORY_TYPE = "CATEGORY_TYPE";
    public static final int CATEGORY_TYPE_HOSPITAL = 4;
    public static final int CATEGORY_TYPE_PHARMACY = 5;
    public static final int CATEGORY_TYPE_GROCERIES = 6;

    /**
     * Keywords exist only for hospital, pharmacy and groceries, codes 4 to 6.
     */
    public static final String KEYWORD_HOSPITAL ="Hospital";
    public static final String KEYWORD_PHARMACY ="Pharmacy";
    public static final String KEYWORD_GROCERIES ="Groceries";

}
