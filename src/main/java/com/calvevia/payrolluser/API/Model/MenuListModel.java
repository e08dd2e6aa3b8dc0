/*
 * Gson model for one menu entry: an ID, the postionID key spelled as in the JSON, a menu name, and
 * isAdd and isDelete flags.
 */
package com.calvevia.payrolluser.API.Model;

import com.google.gson.annotations.SerializedName;

public class MenuListModel {

    @SerializedName("id")
    private String id;

    @SerializedName("postionID")
    private String postionID;

    @SerializedName("menuName")
    private String menuName;

    /**
     * isAdd and isDelete are strings rather than booleans, so checks must compare text; this class
     * does not fix which values occur.
     */
    @SerializedName("isAdd")
    private String isAdd;

    @SerializedName("isDelete")
    private String isDelete;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPostionID() {
        return postionID;
    }

    public void setPostionID(String postionID) {
        this.postionID = postionID;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getIsAdd() {
        return isAdd;
    }

    public void setIsAdd(String isAdd) {
        this.isAdd = isAdd;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }
}
