/*
 * A text node that prints its raw text inside a CDATA section and reports its node name as
 * "#cdata". All three copy methods delegate to the parent's text-node copy and cast the result
 * back, so they rely on that copy returning a CDataNode.
 */
package com.jp.adblock.obfuscated;

public final class CDataNode extends TextNode2 {
    @Override // com.jp.adblock.obfuscated.TextNode2, com.jp.adblock.obfuscated.Token2
    public final String nodeName() {
        return "#cdata";
    }

    @Override // com.jp.adblock.obfuscated.TextNode2, com.jp.adblock.obfuscated.Token2
    public final void outputContent(ObjectUtils objectUtils, OutputOptions settings) {
        // The raw text is written unescaped between the markers, and the output settings are not
        // consulted.
        objectUtils.append("<![CDATA[").append(rawText()).append("]]>");
    }

    @Override // com.jp.adblock.obfuscated.TextNode2, com.jp.adblock.obfuscated.Token2
    public final Token2 copyNode() {
        return (CDataNode) super.copyTextNode();
    }

    @Override // com.jp.adblock.obfuscated.TextNode2, com.jp.adblock.obfuscated.Token2
    public final Object clone() {
        return (CDataNode) super.copyTextNode();
    }

    @Override // com.jp.adblock.obfuscated.TextNode2, com.jp.adblock.obfuscated.Token2
    public final TextNode2 copyTextNode() {
        return (CDataNode) super.copyTextNode();
    }

    public CDataNode(String str) {
        super(str);
    }
}
