package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// A VOD category (CMS "class" entry).
public class Category implements Serializable {
    /**
     * The CMS names type_id and type_name map here; a missing field stays "".
     */
    @SerializedName("type_id") public String typeId = "";
    @SerializedName("type_name") public String typeName = "";
    /** "rect" shows the items as wide cards. */
    public String style = "";

    public String getTypeId() { return typeId; }
    public String getTypeName() { return typeName; }
}
