/*
 * Click handler that moves a view up or down by one place inside its LinearLayout, gated by a
 * premium check. accept finds the anchor's index, asks Preconditions2.getAdjacentChild for the
 * neighbour at offset -1 or 1, removes that neighbour, reinserts it at the anchor's old index, and
 * refreshes the layout. Without premium access it shows the upgrade dialog instead and returns
 * false.
 */
package com.jp.adblock.obfuscated;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.jp.commons.preference.MyPrefMgr;

public
final
class MoveButtonListener implements ViewFilter{
    
    /**
     * Costruttore
     *
     * @param parent
     *         il {@link LinearLayout} che contiene le elementiView
     * @param elementView
     *         la {@link View} da spostare
     * @param direction
     *         direction 0=up, altrimenti down
     */
    public MoveButtonListener(@NonNull final LinearLayout parent, @NonNull final View elementView, final byte direction){
        super();
        
        // A direction of 0 moves up; any other value moves down.
        this.direction=direction;
        this.container=parent;
        this.anchor=elementView;
    }//MoveButtonListener
    
    /**
     * Esegue la logica di onClick.
     *
     * @param view
     *         la {@link View} cliccata
     *
     * @return true se l&apos;azione &egrave; riuscita
     */
    @Override
    public final boolean accept(@NonNull final View view){
        final LinearLayout container=this.container;
        final View anchor=this.anchor;
        final boolean result;
        
        LinearLayout LL;
        View adjacentChild;
        int anchorIndex;
        
        switch(direction){
            
            case 0:{
                
                // The premium check runs again on every click, so a change in access takes effect
                // on the next tap.
                if(MyPrefMgr.isOkToProvidePremiumFeature()){
                    LL=container;
                    // If the view is no longer a child, indexOfChild gives -1, and that index is
                    // what gets passed on.
                    anchorIndex=LL.indexOfChild(anchor);
                    adjacentChild=Preconditions2.getAdjacentChild(LL, anchorIndex, -1);
                    
                    // A null neighbour leaves the layout untouched and reports false.
                    if(adjacentChild!=null){
                        LL.removeView(adjacentChild);
                        // If the neighbour sat at index-1, removing it moves the anchor down to
                        // index-1, and re-adding it at the old index puts it just after the
                        // anchor. Example: the anchor at 3 ends at 2 and the neighbour at 3.
                        LL.addView(adjacentChild, anchorIndex);
                        Preconditions2.refreshLayout(LL);
                        
                        result=true;
                    }else{
                        result=false;
                    }
                }else{
                    MainMenuManager.showUpgradeDialog(anchor.getContext());
                    result=false;
                }
                break;
            }
            
            default:{
                
                if(MyPrefMgr.isOkToProvidePremiumFeature()){
                    LL=container;
                    anchorIndex=LL.indexOfChild(anchor);
                    // With offset 1, removing the neighbour at index+1 leaves the anchor in place,
                    // and inserting the neighbour at the anchor's index pushes the anchor to
                    // index+1.
                    adjacentChild=Preconditions2.getAdjacentChild(LL, anchorIndex, 1);
                    
                    if(adjacentChild!=null){
                        LL.removeView(adjacentChild);
                        // The same remove and re-add order as the up branch is used, so the two
                        // views trade places in both directions.
                        LL.addView(adjacentChild, anchorIndex);
                        Preconditions2.refreshLayout(LL);
                        
                        result=true;
                    }else{
                        result=false;
                    }
                }else{
                    MainMenuManager.showUpgradeDialog(anchor.getContext());
                    result=false;
                }
                break;
            }
        }//switch
        
        return result;
    }//accept
    
    public final byte direction;
    public final LinearLayout container;
    public final View anchor;
}//class MoveButtonListener
