/*
 * Holds one notice whose id, content, title, url and two time strings are fixed by the
 * constructor. read_flag is the only field that can change, and it starts null until setRead_flag
 * is called.
 */
package com.quaralix.czddsj.bean;

/**
 * One notice sent to the driver.
 */
public class MyNoticeInfo {
    private String id;
    private String content;
    private String title;
    private String url;
    private String create_time;
    /**
     * screate_time is a second time string stored beside create_time; the code gives no format for
     * either.
     */
    private String screate_time;
    private String read_flag;

    public MyNoticeInfo(String id, String content, String title, String url, String create_time, String screate_time) {
        this.id = id;
        this.content = content;
        this.title = title;
        this.url = url;
        this.create_time = create_time;
        this.screate_time = screate_time;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getScreate_time() {
        return screate_time;
    }

    public String getRead_flag() {
        return read_flag;
    }

    /**
     * The one setter, so the read state can change after construction while the other six fields
     * cannot.
     */
    public void setRead_flag(String read_flag) {
        this.read_flag = read_flag;
    }

    @Override
    public String toString() {
        return "MyNoticeInfo{id='" + id + '\''
                + ", content='" + content + '\''
                + ", title='" + title + '\''
                + ", url='" + url + '\''
                + ", create_time='" + create_time + '\''
                + ", screate_time='" + screate_time + '\''
                + ", read_flag='" + read_flag + '\''
                + '}';
    }
}
