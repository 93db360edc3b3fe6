/*
 * Plain data holder for one Proprio record: seven string fields are set together by the
 * constructor, each has its own getter and setter, and nothing is validated, so any field may be
 * null or empty.
 */
package info.ulr.movietickets.utils;

public class Proprio {

    /*
    * This class determine all elements of proprio
    * */

    // Create variables

    private String fullname;
    private String cni;
    private String chassi;
    private String telephone;
    private String council;
    private String adresse;
    private String img;

    /**
     * Arguments follow the field declaration order; since all seven are strings, swapping two of
     * them still compiles, so callers must keep this order.
     */
    public Proprio(String fullname, String cni, String chassi, String telephone, String council, String adresse,String img) {
        this.fullname = fullname;
        this.cni = cni;
        this.chassi = chassi;
        this.telephone = telephone;
        this.council = council;
        this.adresse = adresse;
        this.img = img;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getCni() {
        return cni;
    }

    public void setCni(String cni) {
        this.cni = cni;
    }

    public String getChassi() {
        return chassi;
    }

    public void setChassi(String chassi) {
        this.chassi = chassi;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getCouncil() {
        return council;
    }

    public void setCouncil(String council) {
        this.council = council;
    }

    public String getAdresse() {
        return adresse;
    }

    public void setAdresse(String adresse) {
        this.adresse = adresse;
    }

    /**
     * img is kept as an opaque string; this class neither loads nor checks it.
     */
    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

}
