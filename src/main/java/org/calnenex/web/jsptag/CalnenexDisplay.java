/*
 * Renders one field of a Calnenex as an HTML fragment in a JSP page. doTag splits the fully
 * qualified field name into extension and field parts, looks up the field's FieldType and switches
 * on its type to one view method. Each view method reads the value through a typed getter on the
 * calnenex and writes escaped markup to the page's JspWriter. Binary and linked values become
 * links under the context path's /calnenex/view/ route, and collections become unordered lists.
 * The setters run before doTag, and calnenex must be set because doTag calls it unconditionally.
 */
package org.calnenex.web.jsptag;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.nuiton.calnenex.CalnenexUtil;
import org.nuiton.calnenex.entities.FieldType;
import org.nuiton.calnenex.entities.Calnenex;

public class CalnenexDisplay extends SimpleTagSupport {
    /**
     * Empty by default so that doTag falls back to fqfield; only viewBinary uses it as a label,
     * while the other views label with fieldName.
     */
    protected String name = "";
    protected Object value = "";
    protected Calnenex calnenex;
    protected String fqfield = "";

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public void setCalnenex(Calnenex calnenex) {
        this.calnenex = calnenex;
    }

    public void setFqfield(String fqfield) {
        this.fqfield = fqfield;
    }

    @Override
    public void doTag() throws JspException, IOException {
        // isBlank treats null, empty and whitespace-only names alike, so any of them is replaced
        // by the full field name.
        if (StringUtils.isBlank(name)) {
            name = fqfield;
        }
        JspWriter output = this.getJspContext().getOut();
        // The cast needs the tag to run inside a JSP page; the servlet context supplies the
        // context path that prefixes every generated link.
        PageContext pageContext = (PageContext) this.getJspContext();
        ServletContext servletContext = pageContext.getServletContext();
        String contextPath = servletContext.getContextPath();

        String extName = CalnenexUtil.getExtensionNameFromFQFieldName(fqfield);
        String fieldName = CalnenexUtil.getFieldNameFromFQFieldName(fqfield);
        // The type lookup takes the whole qualified name, while the value getters below take the
        // split extension and field parts.
        FieldType field = calnenex.getFieldType(fqfield);
        if (field != null) {

            // There is no default branch, so a field type not listed here writes nothing at all.
            switch (field.getType()) {
            case BINARY:
                viewBinary(output, contextPath, name, calnenex, field, extName, fieldName);
                break;

            case BOOLEAN:
                viewBoolean(output, contextPath, name, calnenex, field, extName, fieldName);
                break;

            case DATE:
                viewDate(output, contextPath, name, calnenex, field, extName, fieldName);
                break;

            case NUMERIC:
                viewNumeric(output, contextPath, name, calnenex, field, extName, fieldName);
                break;

            /**
             * STRING: can be a collection
             */
            case STRING:
                // special case to render array
                if (field.isCollection()) {
                    viewCollectionString(output, contextPath, name, calnenex, field, extName, fieldName);
                } else {
                    viewString(output, contextPath, name, calnenex, field, extName, fieldName);
                }
                break;

            /**
             * Warning: can be a collection
             */
            case CALNENEX:
                if (field.isCollection()) {
                    viewCollectionCalnenex(output, contextPath, name, calnenex, field, extName, fieldName);
                } else {
                    viewCalnenex(output, contextPath, name, calnenex, field, extName, fieldName);
                }
                break;
            }
        } else {
            // The field name comes from the tag attribute, so it is escaped before it goes into
            // the alert.
            output.write("<div class=\"alert alert-error\">" + calnenex.getId() + " doesn't have field '" + StringEscapeUtils.escapeHtml4(fqfield) + "'</div>");
        }
    }

    protected void viewBinary(JspWriter output, String contextPath, String name, Calnenex calnenex, FieldType field, String extName, String fieldName) throws JspException, IOException {
        // The bytes are read only to test for presence; the link points to a route built from id,
        // extension and field name, so a missing value shows the label alone.
        byte[] fieldAsBytes = calnenex.getFieldAsBytes(extName, fieldName);
        if (fieldAsBytes != null) {
            String url = contextPath + "/calnenex/view/" + calnenex.getId() + "/" + extName + "/" + fieldName;
            output.write("" + StringEscapeUtils.escapeHtml4(name) + " : <a href=\"" + StringEscapeUtils.escapeHtml4(url) + "\">Download</a>");
        } else {
            output.write("" + StringEscapeUtils.escapeHtml4(name) + " : ");
        }
    }

    protected void viewBoolean(JspWriter output, String contextPath, String name, Calnenex calnenex, FieldType field, String extName, String fieldName)  throws JspException, IOException {
        boolean value = calnenex.getFieldAsBoolean(extName, fieldName);
        output.write("" + StringEscapeUtils.escapeHtml4(fieldName) + " : " + value + "");
    }

    protected void viewDate(JspWriter output, String contextPath, String name, Calnenex calnenex, FieldType field, String extName, String fieldName)  throws JspException, IOException {
        Date date = calnenex.getFieldAsDate(extName, fieldName);
        // get pattern if any
        String value = "";
        // A pattern on the field wins; without one, the "subtime" tag value "datetime" adds hours
        // and minutes to the short day/month/year format. A null date leaves the text empty.
        if (field.hasPattern() && date != null) {
            String pattern = field.getPattern();
            value = DateFormatUtils.format(date, pattern);
        } else if (date != null) {
            if ("datetime".equals(field.getTagValue("subtime"))) {
                // datetime short format
                value = DateFormatUtils.format(date, "dd/MM/yyyy HH:mm");
            } else {
                // date short format
                value = DateFormatUtils.format(date, "dd/MM/yyyy");
            }
        }
        output.write("" + StringEscapeUtils.escapeHtml4(fieldName) + " : " + StringEscapeUtils.escapeHtml4(value) + " ");
    }

    protected void viewNumeric(JspWriter output, String contextPath, String name, Calnenex calnenex, FieldType field, String extName, String fieldName)  throws JspException, IOException {
        BigDecimal value = calnenex.getFieldAsBigDecimal(extName, fieldName);

        // DecimalFormat takes the field's pattern with default-locale symbols, so pattern
        // "#,##0.00" with 1234.5 gives "1,234.50" in an English locale.
        if (field.hasPattern() && value != null) {
            String pattern = field.getPattern();
            NumberFormat formatter = new DecimalFormat(pattern);
            String formattedValue = formatter.format(value);
            output.write("" + StringEscapeUtils.escapeHtml4(fieldName) + " : " + StringEscapeUtils.escapeHtml4(formattedValue) + " ");
        } else {
            // Without a pattern, the value's own text is written, and string concatenation turns a
            // null value into the word null.
            output.write("" + StringEscapeUtils.escapeHtml4(fieldName) + " : " + value + "");
        }
    }
    
    protected void viewCollectionString(JspWriter output, String contextPath, String name, Calnenex calnenex, FieldType field, String extName, String fieldName)  throws JspException, IOException {
        // A null list and null elements are skipped; an empty or null list still writes an empty
        // ul element.
        List<String> values = calnenex.getFieldAsList(extName, fieldName, String.class);

        output.write("" + StringEscapeUtils.escapeHtml4(fieldName) + " : " + "<ul>");
        if (values != null) {
            for (String value : values) {
                if (value != null) {
                    output.write("<li>" + StringEscapeUtils.escapeHtml4(value) + "</li>");
                }
            }
        }
        output.write("</ul>");
    }

    protected void viewString(JspWriter output, String contextPath, String name, Calnenex calnenex, FieldType field, String extName, String fieldName) throws JspException, IOException {

        String fieldAsString = calnenex.getFieldAsString(extName, fieldName);
        // Escaped once here, so the write below adds the value as is.
        String value = fieldAsString != null ? StringEscapeUtils.escapeHtml4(fieldAsString) : "";

        output.write("" + StringEscapeUtils.escapeHtml4(fieldName) + " : " + value + "");
    }

    protected void viewCollectionCalnenex(JspWriter output, String contextPath, String name, Calnenex calnenex, FieldType field, String extName, String fieldName)  throws JspException, IOException {
        List<Calnenex> values = calnenex.getFieldAsCalnenexList(extName, fieldName, false);

        output.write("" + StringEscapeUtils.escapeHtml4(fieldName) + " : " + "<ul>");
        if (values != null) {
            for (Calnenex value : values) {
                if (value != null) {
                    // Each item links to its own view route by id, and its link text is the item's
                    // String.valueOf form.
                    String url = contextPath + "/calnenex/view/" + value.getId();
                    output.write("<li>" + "<a href=\"" + StringEscapeUtils.escapeHtml4(url) + "\">" + StringEscapeUtils.escapeHtml4(String.valueOf(value)) + "</a>" + "</li>");
                }
            }
        }
        output.write("</ul>");
    }

    protected void viewCalnenex(JspWriter output, String contextPath, String name, Calnenex calnenex, FieldType field, String extName, String fieldName)  throws JspException, IOException {
        // The string form builds the link target, while the object form gives the link text and
        // decides whether anything is written; when it is null, not even the label appears.
        String value = calnenex.getFieldAsCalnenex(extName, fieldName);
        Calnenex calnenexValue = calnenex.getFieldAsCalnenex(extName, fieldName, false);

        if (calnenexValue != null) {
            String url = contextPath + "/calnenex/view/" + value;
            output.write("" + StringEscapeUtils.escapeHtml4(fieldName) + ": <a href=\"" + StringEscapeUtils.escapeHtml4(url) + "\">" + StringEscapeUtils.escapeHtml4(String.valueOf(calnenexValue)) + "</a>");
        }
    }

}
