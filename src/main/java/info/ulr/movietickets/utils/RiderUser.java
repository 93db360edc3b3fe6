/*
 * Eleven strings describing one rider, filled once by the constructor and only read back through
 * getters. Serializable lets the object travel inside an Intent extra; since every field is a
 * String, the whole object serializes with nothing further. Coordinates are kept as text, so any
 * parsing of latitude or longitude is left to the reader.
 */
package info.ulr.movietickets.utils;

import java.io.Serializable;

/**
 * A rider as Transition reads it from the backend; passed to Profile as an intent extra.
 */
public class RiderUser implements Serializable {

    private String nom;
    private String prenom;
    private String ville;
    private String cni;
    private String latitude;
    private String longitude;
    private String phone;
    private String url_img;
    private String matricule;
    private String permis;
    private String proche;

    /**
     * All eleven parameters are Strings, so swapping two of them, latitude and longitude for
     * instance, still compiles and silently puts values under the wrong getter.
     */
    public RiderUser(String nom, String prenom, String ville, String cni, String latitude, String longitude,
                     String phone, String url_img, String matricule, String permis, String proche) {
        this.nom = nom;
        this.prenom = prenom;
        this.ville = ville;
        this.cni = cni;
        this.latitude = latitude;
        this.longitude = longitude;
        this.phone = phone;
        this.url_img = url_img;
        this.matricule = matricule;
        this.permis = permis;
        this.proche = proche;
    }

    public String getNom() {
        return nom;
    }

    public String getPrenom() {
        return prenom;
    }

    public String getVille() {
        return ville;
    }

    public String getCni() {
        return cni;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getPhone() {
        return phone;
    }

    public String getUrl_img() {
        return url_img;
    }

    public String getMatricule() {
        return matricule;
    }

    public String getPermis() {
        return permis;
    }

    public String getProche() {
        return proche;
    }
}
