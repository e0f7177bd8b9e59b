package com.allenex.app.baxt.bean;

/** The upload's answer: the new avatar's address. */
public class UpPhotoBean {
    private String imgUrl;

    public String getImgUrl() { return imgUrl; }
}
