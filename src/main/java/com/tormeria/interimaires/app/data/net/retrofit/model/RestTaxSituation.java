/*
 * Turns a tax situation's address parts into display strings and reads the situation label.
 * TextUtils.isEmpty treats both null and "" as empty, so missing parts are left out.
 */
package com.tormeria.interimaires.app.data.net.retrofit.model;

import android.text.TextUtils;

public class RestTaxSituation {

    private String numeroVoie;
    private String typeVoie;
    private String nomVoie;
    private String complement;
    private String codePostal;
    private String commune;
    private RestSituation situationFiscale;

    public String getAddress() {
        // Each non-empty part is followed by a space, so the result keeps a trailing space. For
        // example, "12", "rue" and an empty name give "12 rue ", and all-empty parts give "".
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(numeroVoie)) {
            builder.append(numeroVoie);
            builder.append(" ");
        }
        if (!TextUtils.isEmpty(typeVoie)) {
            builder.append(typeVoie);
            builder.append(" ");
        }
        if (!TextUtils.isEmpty(nomVoie)) {
            builder.append(nomVoie);
            builder.append(" ");
        }

        return builder.toString();
    }

    public String getAddressComplement () {
        if (!TextUtils.isEmpty(complement))
            return complement+" ";
        else
            return "";
    }

    /**
     * The zip code gets a trailing space but the commune does not. For example, "75001" with no
     * commune gives "75001 ", and only "Paris" gives "Paris".
     */
    public String getZipCode () {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(codePostal)) {
            builder.append(codePostal);
            builder.append(" ");
        }

        if (!TextUtils.isEmpty(commune)) {
            builder.append(commune);
        }

        return builder.toString();
    }

    public String getSituation () {
        // This returns "" when no situation object is set, but if the object exists and its
        // libelle is null, it returns null.
        return (situationFiscale != null) ? situationFiscale.libelle : "";
    }

    public static class RestSituation {
        public String code;
        public String libelle;
    }
}
