package com.dalvitor.app.data;

/**
 * One item of the video screen's shop list: its title, the text copied to the clipboard, the web
 * page opened without the shop app, and its picture's resource id.
 */
public class HomeItem02 {
    private String title;
    private String url;
    private String webUrl;
    private int picUrl;

    public HomeItem02(String title, String url, String webUrl, int picUrl) {
        this.title = title;
        this.url = url;
        this.webUrl = webUrl;
        this.picUrl = picUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public int getPicUrl() {
        return picUrl;
    }
}
