/*
 * Plain value object holding a supplement code, a display name and a description, whose identity
 * for equals and hashCode rests on the supplement code alone.
 */
package com.tallavo.db.common.bo;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

public class RodSupplementCode implements Serializable {

    private String supplementCode = null;
    private String displayName = null;
    private String description = null;

    public RodSupplementCode() {
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getSupplementCode() {
        return supplementCode;
    }

    public void setSupplementCode(String supplementCode) {
        this.supplementCode = supplementCode;
    }

    /**
     * Two objects with the same supplementCode are equal even if displayName or description
     * differ, and a null or non-RodSupplementCode argument gives false. supplementCode must be
     * non-null on this object, since equals is called on it.
     */
    @Override
    public boolean equals(Object obj) {

        if (!(obj instanceof RodSupplementCode)) {
            return false;
        }

        RodSupplementCode code = (RodSupplementCode) obj;

        if (this.getSupplementCode().equals(code.getSupplementCode())) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Uses the same single field as equals, so equal objects get equal hash codes; it also needs a
     * non-null supplementCode.
     */
    @Override
    public int hashCode() {
        return getSupplementCode().hashCode();
    }

    @Override
    public String toString() {
        // Reflection lists all three fields by name and value.
        return ToStringBuilder.reflectionToString(this);
    }

}
