/*
 * Tests the CalnenexDisplay JSP tag by rendering one field into a mock page and comparing the
 * written text. Each case stores a value on entity c1 under extension "Ext" with a given
 * FieldType, then renders "Ext.<name>". The expected strings pin down the output format, HTML
 * escaping, and how nulls, patterns and unloaded references are shown.
 */
package org.calnenex.web.jsptag;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.nuiton.calnenex.entities.Calnenex;
import org.nuiton.calnenex.entities.FieldType;
import org.nuiton.calnenex.entities.FieldType.Type;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

public class CalnenexDisplayTest {
    /**
     * JUnit makes a new instance per test method, so fields set earlier in the same test stay on
     * this entity.
     */
    protected Calnenex calnenex = new Calnenex("c1");
    protected Calnenex other = new Calnenex("c2");

    /**
     * Each call sets and then renders, so reusing a name overwrites that field.
     */
    protected String display(String fieldName, FieldType type, Object value) throws Exception {
        calnenex.setField("Ext", fieldName, type, value);
        return display("Ext." + fieldName);
    }

    protected String display(String fqfield) throws Exception {
        MockServletContext servletContext = new MockServletContext();
        // Every expected link starts with this context path.
        servletContext.setContextPath("/app");
        MockPageContext pageContext = new MockPageContext(servletContext);
        CalnenexDisplay tag = new CalnenexDisplay();
        tag.setJspContext(pageContext);
        tag.setCalnenex(calnenex);
        tag.setFqfield(fqfield);
        tag.doTag();
        // Reads back everything the tag wrote to the mock response.
        return ((MockHttpServletResponse) pageContext.getResponse()).getContentAsString();
    }

    @Test
    public void testEachType() throws Exception {
        assertEquals("title : a &lt;b&gt; &amp; c", display("title", new FieldType(Type.STRING, false), "a <b> & c"));
        // The null element gives no list item, and each remaining element is escaped separately.
        assertEquals("tags : <ul><li>x &lt; y</li><li>z</li></ul>",
                display("tags", new FieldType(Type.STRING, true), Arrays.asList("x < y", null, "z")));
        assertEquals("read : true", display("read", new FieldType(Type.BOOLEAN, false), true));
        assertEquals("price : 1.5", display("price", new FieldType(Type.NUMERIC, false), new BigDecimal("1.5")));
        // A BINARY field shows a Download link labelled with the full name, escaped both in the
        // label and in the URL path; a null value gives only the label.
        assertEquals("Ext.c&amp;v : <a href=\"/app/calnenex/view/c1/Ext/c&amp;v\">Download</a>",
                display("c&v", new FieldType(Type.BINARY, false), new byte[] {1}));
        assertEquals("Ext.empty : ", display("empty", new FieldType(Type.BINARY, false), null));
        // A loaded reference links to /calnenex/view/ followed by the other entity's id, with the
        // id as the link text.
        assertEquals("ref: <a href=\"/app/calnenex/view/c2\">c2</a>", display("ref", new FieldType(Type.CALNENEX, false), other));
    }

    @Test
    public void testPatterns() throws Exception {
        // Calendar.MARCH avoids the zero-based month number; by default only the day is shown as
        // dd/MM/yyyy, and the subtime tag datetime adds HH:mm.
        Date date = new GregorianCalendar(2024, Calendar.MARCH, 5, 14, 30).getTime();
        assertEquals("day : 05/03/2024 ", display("day", new FieldType(Type.DATE, false), date));
        assertEquals("at : 05/03/2024 14:30 ",
                display("at", new FieldType(Type.DATE, false).addTagValue("subtime", "datetime"), date));
        assertEquals("iso : 2024-03-05 ",
                display("iso", new FieldType(Type.DATE, false).addTagValue("pattern", "yyyy-MM-dd"), date));
        // A null date renders as empty text, but the trailing space is kept.
        assertEquals("none :  ", display("none", new FieldType(Type.DATE, false), null));
        // The #,##0.00 pattern groups thousands and pads to two decimals, so 1234.5 becomes
        // 1,234.50.
        assertEquals("price : 1,234.50 ", display("price",
                new FieldType(Type.NUMERIC, false).addTagValue("pattern", "#,##0.00"), new BigDecimal("1234.5")));
        // Unlike a null date, a null number with a pattern prints the word null.
        assertEquals("price : null", display("price", new FieldType(Type.NUMERIC, false).addTagValue("pattern", "0"), null));
    }

    @Test
    public void testMissingField() throws Exception {
        // An unknown field name gives an error box naming the entity id and the escaped name,
        // rather than throwing.
        assertEquals("<div class=\"alert alert-error\">c1 doesn't have field 'Ext.&lt;b&gt;'</div>", display("Ext.<b>"));
    }

    @Test
    public void testReferenceHeldOnlyById() throws Exception {
        // An unloaded single reference renders nothing at all, not even its label.
        assertEquals("", display("ref", new FieldType(Type.CALNENEX, false), "c3"));
        // In a list, the unloaded id c3 is dropped, and only the loaded c2 is linked.
        assertEquals("refs : <ul><li><a href=\"/app/calnenex/view/c2\">c2</a></li></ul>",
                display("refs", new FieldType(Type.CALNENEX, true), Arrays.asList("c3", other)));
        try {
            // ref still holds the bare id c3 from above, so asking for it with
            // exceptionIfNotLoaded true must throw.
            calnenex.getFieldAsCalnenex("Ext", "ref", true);
            throw new AssertionError("a reference held only by its id is not loaded");
        } catch (IllegalStateException expected) {
        }
    }

}
