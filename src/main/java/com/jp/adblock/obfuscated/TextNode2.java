/*
 * Text node named "#text" whose string form is its outer HTML. Its content is written by escaping
 * getText through TextEscaper. Copying and cloning both go through the superclass copyNode.
 */
package com.jp.adblock.obfuscated;

import androidx.annotation.NonNull;

public class TextNode2 extends Node2{
    /**
     * Tells whether the builder ends with a space.
     */
    public static boolean endsWithSpace(@NonNull final StringBuilder sb){
        // An empty builder gives false, and only a plain space counts, not other whitespace.
        return sb.length()!=0&&sb.charAt(sb.length()-1)==' ';
    }//endsWithSpace
    
    public TextNode2(@NonNull final String text){
        super(text);
    }//Constructor
    
    @Override
    final public String toString(){
        return outerHtml();
    }//toString
    
    @SuppressWarnings("NullableProblems")
    @Override
    @NonNull
    public String nodeName(){
        return "#text";
    }//nodeName
    
    @Override
    public void outputContent(@NonNull final ObjectUtils out, @NonNull final Accumulator accum){
        TextEscaper.escape(out, this.getText(), accum, 1);
    }//outputContent
    
    @NonNull
    public TextNode2 copyTextNode(){
        // This calls the superclass version directly, so the copyNode override below does not loop
        // back here.
        return (TextNode2)super.copyNode();
    }//copyTextNode
    
    @SuppressWarnings("MethodDoesntCallSuperMethod")
    @Override
    public Object clone(){
        return this.copyTextNode();
    }//clone
    
    @NonNull
    @Override
    public NodeBase copyNode(){
        return this.copyTextNode();
    }//copyNode
}//class TextNode2
