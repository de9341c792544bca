/*
 * Response bean that adds one SoftBean payload, data, to NetBaseBean's status fields; it stays
 * null until setData is called.
 */
package com.example.softtrans.model;

import java.io.Serializable;

public class SoftData extends NetBaseBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private SoftBean data;

    public SoftBean getData() {
        return data;
    }

    public void setData(SoftBean data) {
        this.data = data;
    }

}
