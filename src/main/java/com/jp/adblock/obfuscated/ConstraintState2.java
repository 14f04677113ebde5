/*
 * Builds one layout state from an XML element. Its styled attributes give a resource id plus
 * optional minimum and maximum width and height. When the id names a layout resource, that layout
 * is inflated and its constraints are loaded into a ConstraintSnapshot held in constraintSet.
 * containsPoint later tests a size against whichever bounds were given.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final
class ConstraintState2{
    
    public int layoutId=-1;
    public ConstraintSnapshot constraintSet;
    /**
     * NaN marks a bound that was not set; containsPoint skips such bounds.
     */
    public float minW=Float.NaN;
    public float minH=Float.NaN;
    public float maxW=Float.NaN;
    public float maxH=Float.NaN;
    
    public ConstraintState2(@NonNull final Context context, @NonNull final XmlResourceParser parser){
        super();
        
        final AttributeSet attributeSet=Xml.asAttributeSet(parser);
        final TypedArray a=context.obtainStyledAttributes(attributeSet, StyleableIds.ConstraintState);
        
        final int N=a.getIndexCount();
        for(int i=0;i<N;i++){
            final int attr=a.getIndex(i);
            
            // attr is the position within the StyleableIds.ConstraintState array: 0 is the layout
            // id, 1 maxH, 2 minH, 3 maxW, 4 minW.
            if(attr==0){
                this.layoutId=a.getResourceId(attr, this.layoutId);
                final int id=layoutId;
                
                final String type=context.getResources().getResourceTypeName(id);
                context.getResources().getResourceName(id);
                
                // Only a layout resource is inflated. An id of another type just stays in
                // layoutId, and constraintSet stays null.
                if("layout".equals(type)){
                    constraintSet=new ConstraintSnapshot();
                    // The layout is inflated with no parent, and its root must be a
                    // ConstraintLayout or the cast throws.
                    constraintSet.load((ConstraintLayout)LayoutInflater.from(context).inflate(id, null));
                }
            }else if(attr==1){
                maxH=a.getDimension(attr, maxH);
            }else if(attr==2){
                minH=a.getDimension(attr, minH);
            }else if(attr==3){
                maxW=a.getDimension(attr, maxW);
            }else if(attr==4){
                minW=a.getDimension(attr, minW);
            }else{
                // Any other index is logged and skipped, so later attributes are still read.
                Log.v("ConstraintLayoutStates", "Unknown tag");
            }
        }//for
        
        // recycle must come after every read from the TypedArray.
        a.recycle();
    }//Constructor
    
    /**
     * Determine if width and height are inside the region defined by minW, minH, maxW, maxH
     *
     * @param width
     *         The width of the size we are checking
     * @param height
     *         the height of the size we are checking
     *
     * @return true if the state supports this width and height
     */
    public final boolean containsPoint(final float width, final float height){
        // Bounds are inclusive. Example: with minW 100 and the other bounds NaN, width 80 returns
        // false while widths 100 and 300 return true.
        final float minW=this.minW;
        if(Float.isNaN(minW)==false){
            if(width<minW){
                return false;
            }
        }
        
        final float minH=this.minH;
        if(Float.isNaN(minH)==false){
            if(height<minH){
                return false;
            }
        }
        
        final float maxW=this.maxW;
        if(Float.isNaN(maxW)==false){
            if(width>maxW){
                return false;
            }
        }
        
        final float maxH=this.maxH;
        if(Float.isNaN(maxH)==false){
            if(height>maxH){
                return false;
            }
        }
        
        return true;
    }//containsPoint
}//class ConstraintState2
