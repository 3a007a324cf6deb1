/*
 * Public-field holder for one attachment's numeric id, file name and label.
 */
package com.tormeria.interimaires.app.data.net.retrofit.model;

public class RestAttachment {
    public int id;
    public String fileName;
    public String label;
}
