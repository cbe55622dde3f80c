/*
 * Holds one feed entry: a display name, a short crime summary cut out of the entry's HTML
 * description, the entry page URL, and an image URL derived from it. It also holds a Bitmap and a
 * flag for whether loading that image has finished.
 */
package com.velderia.mostwanted.objs;

import android.graphics.Bitmap;

public class Subject {

    private Boolean imageDone = false;

    public Boolean getImageDone() {
        return imageDone;
    }

    public void setImageDone(Boolean imageDone) {
        this.imageDone = imageDone;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    private Bitmap image;

    public String getImg() {
        return img;
    }

    public void setImg(String url) {
        // Appends a fixed path, so "…/wanted/x" becomes "…/wanted/x/@@images/image/preview".
        // setUrl calls this, so setting url also resets img.
        this.img = url + "/@@images/image/preview";
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String mydesc) {
        // Empty input sets "" and keeps it, since both searches below then return -1.
        if (mydesc.isEmpty()) {
            this.desc = "";
        }

        mydesc = mydesc.replace("<b>", "").replace("</b>", "").replace("<br />", "");

        String CRIME = "Crime Category";
        int start = mydesc.indexOf(CRIME);
        int end = mydesc.indexOf("</p>");

        if (start != -1 && end != -1) {
            // For example, "<p><b>Crime Category:</b> Murder<br /></p>" becomes "<p>Crime
            // Category: Murder</p>" after stripping. The slice from the label up to the first
            // "</p>" is then "Crime Category: Murder". If either marker is absent, desc keeps its
            // previous value.
            this.desc = mydesc.substring(start, end).trim();
        }
    }

    private String img;
    private String desc;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String name;

    public String getUrl() {
        return url;
    }

    public void setUrl(String myurl) {
        this.url = myurl;
        this.setImg(myurl);
    }

    private String url;

}
