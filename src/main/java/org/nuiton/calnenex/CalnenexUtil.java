/*
 * Splits a fully qualified field name at its first dot: "Ext.a.b" gives extension "Ext" and field
 * "a.b"; with no dot, the extension is the whole string and the field is empty.
 */
package org.nuiton.calnenex;

import org.apache.commons.lang3.StringUtils;

/** A fully qualified field name is "Extension.field". */
public class CalnenexUtil {

    public static String getExtensionNameFromFQFieldName(String fqfield) {
        return StringUtils.substringBefore(fqfield, ".");
    }

    public static String getFieldNameFromFQFieldName(String fqfield) {
        return StringUtils.substringAfter(fqfield, ".");
    }

}
