/*
 * Places one edge for a container widget at the smallest or largest resolved position among its
 * children's matching edges, plus the container's padding. addDependencies must run first. It uses
 * the container's orientation (0 to 3) to pick horizontal or vertical, start or end child edges,
 * links each qualifying child anchor with this run's start anchor, and ties that anchor to the
 * container's own run edges. update folds the collected child values into one position.
 * applyResult copies it into the widget's x for orientations 0 and 1 or its y for 2 and 3.
 */
package com.jp.adblock.obfuscated;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public final class BarrierLayoutRun extends WrappedSource{
    @Override
    public final void update(@NonNull final ResolutionDependency dependency){
        // Unlike addDependencies and applyResult, update casts without an instanceof check, so it
        // relies on myWidget being a ConstraintWidgetContainer.
        final ConstraintWidgetContainer cwc=(ConstraintWidgetContainer)this.myWidget;
        final int orientation=cwc.orientation;
        final ResolutionAnchor anchor=this.start;
        final ArrayList<ResolutionAnchor> dependents=anchor.dependents;
        // max ends up holding the smallest dependent value, with -1 meaning none seen yet, and min
        // holds the largest, never below its starting 0. Example: values 10, 4 and 7 give max 4
        // and min 10.
        int min=0;
        int max=-1;
        for(ResolutionAnchor target:dependents){
            final int value=target.value;
            if(max==-1||value<max){
                max=value;
            }
            if(min<value){
                min=value;
            }
        }//for
        
        // Orientations 0 and 2 take the smallest value and 1 and 3 the largest. With padding 2,
        // the example above resolves to 6 or 12. With no dependents the result is padding minus 1
        // for 0 and 2, and just padding for 1 and 3.
        if(orientation==0||orientation==2){
            anchor.resolve(max+cwc.padding);
        }else{
            anchor.resolve(min+cwc.padding);
        }
    }//update
    
    /**
     * Serve per aggiungere le dipendenze tra un elemento ed un widget
     */
    @Override
    public final void addDependencies(){
        final LayoutWidget widget=this.myWidget;
        
        // Any other widget type gets no links at all.
        if(widget instanceof ConstraintWidgetContainer){
            final ResolutionAnchor anchor=this.start;
            anchor.resolved=true;
            final ArrayList<ResolutionAnchor> dependents=anchor.dependents;
            
            final ConstraintWidgetContainer cwc=(ConstraintWidgetContainer)widget;
            final int orientation=cwc.orientation;
            final boolean ignoreInvisible=cwc.ignoreInvisible;
            
            // The branches pick the children's horizontal start (0), horizontal end (1), vertical
            // start (2) or vertical end (3), and tag the anchor with type 4 to 7 in the same
            // order. Any other orientation adds no links.
            if(orientation==0){
                anchor.type=4;
                for(int index=0;index<cwc.childCount;index++){
                    final LayoutWidget child=cwc.children[index];
                    
                    // A child is skipped only when ignoreInvisible is false and its visibility
                    // equals 8. Each kept child anchor records this anchor as a dependency, and
                    // this anchor records it as a dependent, which is the list update scans.
                    if(ignoreInvisible||child.visibility!=8){
                        final ResolutionAnchor target=child.horizontalRun.start;
                        target.dependencies.add(anchor);
                        dependents.add(target);
                    }
                }//for
                
                // Links the anchor with the container's own start and end on the same axis as the
                // children.
                this.addTarget(this.myWidget.horizontalRun.start);
                this.addTarget(this.myWidget.horizontalRun.end);
            }else if(orientation==1){
                anchor.type=5;
                for(int index=0;index<cwc.childCount;index++){
                    final LayoutWidget child=cwc.children[index];
                    
                    if(ignoreInvisible||child.visibility!=8){
                        final ResolutionAnchor target=child.horizontalRun.end;
                        target.dependencies.add(anchor);
                        dependents.add(target);
                    }
                }//for
                
                this.addTarget(this.myWidget.horizontalRun.start);
                this.addTarget(this.myWidget.horizontalRun.end);
            }else if(orientation==2){
                anchor.type=6;
                for(int index=0;index<cwc.childCount;index++){
                    final LayoutWidget child=cwc.children[index];
                    
                    if(ignoreInvisible||child.visibility!=8){
                        final ResolutionAnchor target=child.verticalRun.start;
                        target.dependencies.add(anchor);
                        dependents.add(target);
                    }
                }//for
                
                this.addTarget(this.myWidget.verticalRun.start);
                this.addTarget(this.myWidget.verticalRun.end);
            }else if(orientation==3){
                anchor.type=7;
                for(int index=0;index<cwc.childCount;index++){
                    final LayoutWidget child=cwc.children[index];
                    
                    if(ignoreInvisible||child.visibility!=8){
                        final ResolutionAnchor target=child.verticalRun.end;
                        target.dependencies.add(anchor);
                        dependents.add(target);
                    }
                }//for
                
                this.addTarget(this.myWidget.verticalRun.start);
                this.addTarget(this.myWidget.verticalRun.end);
            }
        }
    }//addDependencies
    
    /**
     * Applica il risultato
     */
    @Override
    public final void applyResult(){
        final LayoutWidget widget=this.myWidget;
        if(widget instanceof ConstraintWidgetContainer){
            final ConstraintWidgetContainer cwc=(ConstraintWidgetContainer)widget;
            
            final int orientation=cwc.orientation;
            final ResolutionAnchor anchor=this.start;
            // Orientations 0 and 1 gathered horizontal edges, so the value becomes x; every other
            // orientation writes y.
            if(orientation==0||orientation==1){
                widget.x=anchor.value;
            }else{
                widget.y=anchor.value;
            }
        }//if
    }//applyResult
    
    @Override
    public final void reset(){
        // Clears the started reference and resets the start anchor so the run can be set up again.
        this.started=null;
        this.start.reset();
    }//reset
    
    @Override
    public final boolean canSolveChain(){
        return false;
    }//canSolveChain
    
    /**
     * Links this run's anchor and the given target in both directions.
     */
    public final void addTarget(@NonNull final ResolutionAnchor target){
        // This is the opposite direction from the child links in addDependencies: target goes into
        // the anchor's dependencies, and the anchor into target's dependents.
        final ResolutionAnchor anchor=this.start;
        anchor.dependencies.add(target);
        target.dependents.add(anchor);
    }//addTarget
    
    public BarrierLayoutRun(@NonNull final LayoutWidget widget){
        super(widget);
    }//Constructor
}//class BarrierLayoutRun
