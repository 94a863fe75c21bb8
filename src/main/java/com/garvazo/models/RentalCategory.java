/*
 * Holds one rental category, either parsed by Gson from JSON or built in code with only an id and
 * a name.
 */
package com.garvazo.models;

import com.google.gson.annotations.SerializedName;

public class RentalCategory {

    @SerializedName("id")
    private int id;

    /**
     * This constructor sets only id and category. The image, service, active flag and timestamps
     * stay null until Gson fills them.
     */
    public RentalCategory(int id, String category) {
        this.category = category;
        this.id = id;
    }

    /**
     * The category name is read through getCategory.
     */
    @SerializedName("category")
    private String category;

    @SerializedName("image_file")
    private String image_file;

    /**
     * service_id and is_active are strings, unlike the int id.
     */
    @SerializedName("service_id")
    private String service_id;

    @SerializedName("is_active")
    private String is_active;

    @SerializedName("created_at")
    private String created_at;

    @SerializedName("updated_at")
    private String updated_at;

    public String getUpdated_at() {
        return updated_at;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getIs_active() {
        return is_active;
    }

    public String getService_id() {
        return service_id;
    }

    public String getImage_file() {
        return image_file;
    }

    public String getCategory() {
        return category;
    }

    public int getId() {
        return id;
    }
}
