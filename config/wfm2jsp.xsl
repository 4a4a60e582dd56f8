<?xml version="1.0" encoding="UTF-8"?>
<!-- Turns a saved page (.wfm) into a Struts JSP: the page's HTML from resource, with each named
     form element listed in tag.xml written as its Struts html tag bound to the element's name,
     and the form posting to the page's action. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:variable name="tags" select="document('tag.xml')/tags/tag"/>
  <xsl:variable name="lower" select="'abcdefghijklmnopqrstuvwxyz'"/>
  <xsl:variable name="upper" select="'ABCDEFGHIJKLMNOPQRSTUVWXYZ'"/>
  <xsl:variable name="copied" select="' value size maxlength rows cols style onclick onchange onsubmit method multiple tabindex title target enctype '"/>

  <xsl:template match="/webform">
    <xsl:text disable-output-escaping="yes">&lt;%@ page contentType="text/html;charset=UTF-8" %&gt;
&lt;%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %&gt;
</xsl:text>
    <xsl:apply-templates select="resource/*"/>
  </xsl:template>

  <xsl:template match="*">
    <xsl:variable name="type">
      <xsl:choose>
        <xsl:when test="translate(local-name(), $lower, $upper) = 'INPUT'">
          <xsl:value-of select="translate(@type, $upper, $lower)"/>
        </xsl:when>
        <xsl:otherwise>
          <xsl:value-of select="translate(local-name(), $upper, $lower)"/>
        </xsl:otherwise>
      </xsl:choose>
    </xsl:variable>
    <xsl:variable name="tag" select="$tags[@type = $type]/@taglib"/>
    <xsl:choose>
      <xsl:when test="$tag and string(@name) != ''">
        <xsl:text disable-output-escaping="yes">&lt;</xsl:text>
        <xsl:value-of select="$tag"/>
        <xsl:choose>
          <xsl:when test="$type = 'form'">
            <xsl:value-of select="concat(' action=&quot;/', /webform/@filename, 'Action&quot;')"/>
          </xsl:when>
          <xsl:otherwise>
            <xsl:value-of select="concat(' property=&quot;', @name, '&quot;')"/>
          </xsl:otherwise>
        </xsl:choose>
        <xsl:for-each select="@*">
          <xsl:variable name="attr" select="translate(local-name(), $upper, $lower)"/>
          <xsl:choose>
            <xsl:when test="$attr = 'class'">
              <xsl:value-of select="concat(' styleClass=&quot;', ., '&quot;')"/>
            </xsl:when>
            <xsl:when test="$attr = 'id'">
              <xsl:value-of select="concat(' styleId=&quot;', ., '&quot;')"/>
            </xsl:when>
            <xsl:when test="contains($copied, concat(' ', $attr, ' '))">
              <xsl:value-of select="concat(' ', $attr, '=&quot;', ., '&quot;')"/>
            </xsl:when>
          </xsl:choose>
        </xsl:for-each>
        <xsl:choose>
          <xsl:when test="$type = 'form' or $type = 'select'">
            <xsl:text disable-output-escaping="yes">&gt;</xsl:text>
            <xsl:apply-templates/>
            <xsl:text disable-output-escaping="yes">&lt;/</xsl:text>
            <xsl:value-of select="$tag"/>
            <xsl:text disable-output-escaping="yes">&gt;</xsl:text>
          </xsl:when>
          <xsl:otherwise>
            <xsl:text disable-output-escaping="yes">/&gt;</xsl:text>
          </xsl:otherwise>
        </xsl:choose>
      </xsl:when>
      <xsl:otherwise>
        <xsl:copy>
          <xsl:copy-of select="@*"/>
          <xsl:apply-templates/>
        </xsl:copy>
      </xsl:otherwise>
    </xsl:choose>
  </xsl:template>
</xsl:stylesheet>
