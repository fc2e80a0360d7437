/*
 * Holds an icon id, a title and a click action in final fields set once by the constructor; none
 * is checked, so any of them may be null.
 */
package com.ralvevex.app1298.models;

public class DrawerItem {
    private final Integer mIconId;
    private final String mTitle;
    private final Runnable mOnClickedListener;
    
    public DrawerItem(Integer iconId, String title, Runnable onClickedListener) {
        mIconId = iconId;
        mTitle = title;
        mOnClickedListener = onClickedListener;
    }
    
    public Integer iconId() {
        return mIconId;
    }
    
    public String title() {
        return mTitle;
    }
    
    public Runnable onClickListener() {
        return mOnClickedListener;
    }
}
