package fr.telnovan.nsp_sdk;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One tracking POST kept on disk until the server has answered it.
 */
@Entity
public class NetworkRequestData {
    @PrimaryKey(autoGenerate = true)
    public long uid;

    public String url;

    public String jsondata;
}
