<%@ page contentType="text/html; charset=UTF-8" import="java.math.BigDecimal, java.util.*, org.nuiton.calnenex.entities.*" %>
<%@ taglib prefix="cx" uri="/WEB-INF/calnenex.tld" %>
<%
    Calnenex other = new Calnenex("other-1");
    Calnenex book = new Calnenex("book-1");
    book.setField("Book", "title", new FieldType(FieldType.Type.STRING, false), "Tom & <Jerry>");
    book.setField("Book", "tags", new FieldType(FieldType.Type.STRING, true), Arrays.asList("comic", "a < b"));
    book.setField("Book", "read", new FieldType(FieldType.Type.BOOLEAN, false), true);
    book.setField("Book", "published", new FieldType(FieldType.Type.DATE, false), new Date(0));
    book.setField("Book", "price", new FieldType(FieldType.Type.NUMERIC, false).addTagValue("pattern", "#,##0.00"), new BigDecimal("1234.5"));
    book.setField("Book", "cover", new FieldType(FieldType.Type.BINARY, false), new byte[] {1, 2});
    book.setField("Book", "author", new FieldType(FieldType.Type.CALNENEX, false), other);
    book.setField("Book", "related", new FieldType(FieldType.Type.CALNENEX, true), Arrays.asList(other, "not-loaded"));
    request.setAttribute("book", book);
%>
<html>
<body>
<% for (String field : new String[] {"title", "tags", "read", "published", "price", "cover", "author", "related", "missing"}) { %>
    <p><cx:display calnenex="${book}" fqfield='<%= "Book." + field %>'/></p>
<% } %>
</body>
</html>
