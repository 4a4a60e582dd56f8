<?xml version="1.0" encoding="UTF-8"?>
<!-- Turns a saved page (.wfm) into a Struts JSP: the page's HTML from resource, with each named
     form element whose type tag.xml lists written as its Struts html tag bound to the element's
     name, and the form posting to the page's action. Fields are converted only inside a named
     form (the Struts tags need the enclosing html:form), and not on a static page, which has no
     form bean or action. The element's settings in formelements add
     to the tag: properties marked taglib="true" and javascript methods, when not empty. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:variable name="tags" select="document('tag.xml')/tags/tag"/>
  <xsl:variable name="lower" select="'abcdefghijklmnopqrstuvwxyz'"/>
  <xsl:variable name="upper" select="'ABCDEFGHIJKLMNOPQRSTUVWXYZ'"/>
  <!-- HTML attributes kept on a Struts tag; class and id are renamed, value is kept except on
       text and hidden fields, whose value comes from the form bean. -->
  <xsl:variable name="copied" select="' value size maxlength rows cols style onclick onchange onsubmit onblur onfocus method multiple tabindex title target enctype disabled readonly accept alt '"/>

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
      <xsl:when test="$tag and string(@name) != '' and /webform/@staticpage != 'true' and ($type = 'form'
          or ancestor::*[translate(local-name(), $lower, $upper) = 'FORM' and string(@name) != ''])">
        <xsl:variable name="settings" select="/webform/formelements/element[@taglabel = current()/@name][1]"/>
        <xsl:variable name="extra" select="$settings/properties/property[@taglib = 'true' and @value != '']
            | $settings/methods/method[@type = 'javascript' and @value != '']"/>
        <xsl:text disable-output-escaping="yes">&lt;</xsl:text>
        <xsl:value-of select="$tag"/>
        <xsl:choose>
          <xsl:when test="$type = 'form'">
            <xsl:call-template name="attr">
              <xsl:with-param name="name" select="'action'"/>
              <xsl:with-param name="value" select="concat('/', /webform/@filename, 'Action')"/>
            </xsl:call-template>
          </xsl:when>
          <xsl:otherwise>
            <xsl:call-template name="attr">
              <xsl:with-param name="name" select="'property'"/>
              <xsl:with-param name="value" select="@name"/>
            </xsl:call-template>
          </xsl:otherwise>
        </xsl:choose>
        <xsl:for-each select="@*">
          <xsl:variable name="attr" select="translate(local-name(), $upper, $lower)"/>
          <xsl:choose>
            <xsl:when test="$extra[@name = $attr]"/>
            <xsl:when test="$attr = 'value' and ($type = 'text' or $type = 'hidden')"/>
            <xsl:when test="$attr = 'class'">
              <xsl:call-template name="attr">
                <xsl:with-param name="name" select="'styleClass'"/>
                <xsl:with-param name="value" select="."/>
              </xsl:call-template>
            </xsl:when>
            <xsl:when test="$attr = 'id'">
              <xsl:call-template name="attr">
                <xsl:with-param name="name" select="'styleId'"/>
                <xsl:with-param name="value" select="."/>
              </xsl:call-template>
            </xsl:when>
            <xsl:when test="contains($copied, concat(' ', $attr, ' '))">
              <xsl:call-template name="attr">
                <xsl:with-param name="name" select="$attr"/>
                <xsl:with-param name="value" select="."/>
              </xsl:call-template>
            </xsl:when>
          </xsl:choose>
        </xsl:for-each>
        <xsl:for-each select="$extra">
          <xsl:call-template name="attr">
            <xsl:with-param name="name" select="@name"/>
            <xsl:with-param name="value" select="@value"/>
          </xsl:call-template>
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
        <!-- Copied by name only: the parser puts some elements in the XHTML namespace. -->
        <xsl:element name="{local-name()}">
          <xsl:copy-of select="@*"/>
          <xsl:apply-templates/>
        </xsl:element>
      </xsl:otherwise>
    </xsl:choose>
  </xsl:template>

  <!-- Writes name="value" into a JSP tag: backslashes and double quotes are escaped the JSP way. -->
  <xsl:template name="attr">
    <xsl:param name="name"/>
    <xsl:param name="value"/>
    <xsl:text disable-output-escaping="yes"> </xsl:text>
    <xsl:value-of select="$name" disable-output-escaping="yes"/>
    <xsl:text disable-output-escaping="yes">="</xsl:text>
    <xsl:call-template name="escape">
      <xsl:with-param name="s" select="string($value)"/>
    </xsl:call-template>
    <xsl:text disable-output-escaping="yes">"</xsl:text>
  </xsl:template>

  <xsl:template name="escape">
    <xsl:param name="s"/>
    <xsl:variable name="c" select="substring(translate($s, translate($s, '\&quot;', ''), ''), 1, 1)"/>
    <xsl:choose>
      <xsl:when test="$c = ''">
        <xsl:value-of select="$s" disable-output-escaping="yes"/>
      </xsl:when>
      <xsl:otherwise>
        <xsl:value-of select="substring-before($s, $c)" disable-output-escaping="yes"/>
        <xsl:value-of select="concat('\', $c)" disable-output-escaping="yes"/>
        <xsl:call-template name="escape">
          <xsl:with-param name="s" select="substring-after($s, $c)"/>
        </xsl:call-template>
      </xsl:otherwise>
    </xsl:choose>
  </xsl:template>
</xsl:stylesheet>
