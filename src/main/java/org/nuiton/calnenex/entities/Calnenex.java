/*
 * Stores an entity's field values and their FieldTypes in two maps keyed by "Extension.field",
 * which setField always fills together. The getFieldAs accessors read the raw value and cast or
 * convert it, so callers must pick the accessor that matches what was stored. Reference fields go
 * through toCalnenex, which tells loaded entities from bare ids.
 */
package org.nuiton.calnenex.entities;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An entity whose fields are grouped by extension. A CALNENEX field holds
 * the referenced Calnenex, or only its id when that one is not loaded.
 */
public class Calnenex {
    /**
     * Also what toString returns, so it is the text shown wherever the entity is printed.
     */
    protected String id;
    /** keys are fully qualified field names: "Extension.field" */
    protected Map<String, FieldType> fieldTypes = new HashMap<>();
    /**
     * Raw values under the same keys as fieldTypes; a stored null reads back as null, just like an
     * absent key.
     */
    protected Map<String, Object> values = new HashMap<>();

    public Calnenex(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * Overwrites both type and value of an existing key; the key is built by the same
     * concatenation that getField and CalnenexUtil rely on.
     */
    public void setField(String extName, String fieldName, FieldType type, Object value) {
        fieldTypes.put(extName + "." + fieldName, type);
        values.put(extName + "." + fieldName, value);
    }

    public FieldType getFieldType(String fqfield) {
        return fieldTypes.get(fqfield);
    }

    protected Object getField(String extName, String fieldName) {
        return values.get(extName + "." + fieldName);
    }

    public byte[] getFieldAsBytes(String extName, String fieldName) {
        return (byte[]) getField(extName, fieldName);
    }

    public boolean getFieldAsBoolean(String extName, String fieldName) {
        // Goes through text: Boolean true or the string "TRUE" give true, while anything else,
        // including null (read as "null"), gives false.
        return Boolean.parseBoolean(String.valueOf(getField(extName, fieldName)));
    }

    public Date getFieldAsDate(String extName, String fieldName) {
        return (Date) getField(extName, fieldName);
    }

    public BigDecimal getFieldAsBigDecimal(String extName, String fieldName) {
        Object value = getField(extName, fieldName);
        // Accepts any value whose toString is a decimal, so Integer 7 becomes 7 and "1.50" keeps
        // scale 2; other text throws NumberFormatException.
        return value == null ? null : new BigDecimal(value.toString());
    }

    public String getFieldAsString(String extName, String fieldName) {
        Object value = getField(extName, fieldName);
        return value == null ? null : value.toString();
    }

    @SuppressWarnings("unchecked")
    public <E> List<E> getFieldAsList(String extName, String fieldName, Class<E> clazz) {
        // The cast does not check element types, so a mismatched element fails only where the
        // caller reads it.
        return (List<E>) getField(extName, fieldName);
    }

    /** the id of the referenced Calnenex */
    public String getFieldAsCalnenex(String extName, String fieldName) {
        Object value = getField(extName, fieldName);
        // Accepts either form of reference: a loaded Calnenex gives its id and a bare id string is
        // returned as is; any other value type throws ClassCastException.
        return value instanceof Calnenex ? ((Calnenex) value).getId() : (String) value;
    }

    public Calnenex getFieldAsCalnenex(String extName, String fieldName, boolean exceptionIfNotLoaded) {
        return toCalnenex(getField(extName, fieldName), exceptionIfNotLoaded);
    }

    public List<Calnenex> getFieldAsCalnenexList(String extName, String fieldName, boolean exceptionIfNotLoaded) {
        // Each element may be loaded or a bare id; unloaded ones become null entries (or throw),
        // so the result keeps the stored list's length.
        List<?> references = (List<?>) getField(extName, fieldName);
        if (references == null) {
            return null;
        }
        List<Calnenex> result = new ArrayList<>();
        for (Object value : references) {
            result.add(toCalnenex(value, exceptionIfNotLoaded));
        }
        return result;
    }

    /** a reference held only by its id gives null, or throws if exceptionIfNotLoaded */
    protected Calnenex toCalnenex(Object value, boolean exceptionIfNotLoaded) {
        // A null reference passes through as null and is never treated as not loaded.
        if (value == null || value instanceof Calnenex) {
            return (Calnenex) value;
        }
        if (exceptionIfNotLoaded) {
            throw new IllegalStateException("Calnenex " + value + " is not loaded");
        }
        return null;
    }

    @Override
    public String toString() {
        return id;
    }

}
