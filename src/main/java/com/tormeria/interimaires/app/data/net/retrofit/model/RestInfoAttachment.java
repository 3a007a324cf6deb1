/*
 * Read-only attachment entry: an id, a label, file content and a file name. After the no-argument
 * constructor the id is 0 and the three strings are null until fields are populated.
 */
package com.tormeria.interimaires.app.data.net.retrofit.model;

public class RestInfoAttachment {

    private int id_PJ;
    private String lb_PJ;

    private String file;
    private String file_NAME;


    public RestInfoAttachment() {

    }


    public int getId_PJ() {
        return id_PJ;
    }

    public String getLb_PJ() {
        return lb_PJ;
    }

    public String getFile() {
        return file;
    }

    public String getFile_NAME() {
        return file_NAME;
    }
}
