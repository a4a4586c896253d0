/*
 * Describes a field's value kind, whether it holds a list, and free-form string tags; addTagValue
 * returns this so that tags can be chained after the constructor.
 */
package org.nuiton.calnenex.entities;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class FieldType {

    public enum Type {
        BINARY, BOOLEAN, DATE, NUMERIC, STRING, CALNENEX
    }

    protected Type type;
    protected boolean collection;
    /** named settings of the field, such as pattern or subtime */
    protected Map<String, String> tags = new HashMap<>();

    public FieldType(Type type, boolean collection) {
        this.type = type;
        this.collection = collection;
    }

    public Type getType() {
        return type;
    }

    public boolean isCollection() {
        return collection;
    }

    public FieldType addTagValue(String tag, String value) {
        tags.put(tag, value);
        return this;
    }

    public String getTagValue(String tag) {
        return tags.get(tag);
    }

    public String getPattern() {
        return getTagValue("pattern");
    }

    public boolean hasPattern() {
        // An empty pattern tag counts the same as no tag.
        return StringUtils.isNotEmpty(getPattern());
    }

}
