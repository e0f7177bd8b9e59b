/*
 * Holds the profile fields, all strings; imgStr is the only one with a setter.
 */
package com.allenex.app.baxt.bean;

import java.io.Serializable;

/** The user's profile; passed between screens as an extra. */
public class InformationBean implements Serializable {
    /**
     * Read by SeePicActivity as the avatar address when no uploaded one is stored in BaseSp.
     */
    private String imgStr;
    private String realName;
    private String telephone;
    private String partnerName;
    private String departmentName;
    private String positionName;
    private String gradeName;

    public String getImgStr() { return imgStr; }
    public void setImgStr(String imgStr) { this.imgStr = imgStr; }
    public String getRealName() { return realName; }
    public String getTelephone() { return telephone; }
    public String getPartnerName() { return partnerName; }
    public String getDepartmentName() { return departmentName; }
    public String getPositionName() { return positionName; }
    public String getGradeName() { return gradeName; }
}
