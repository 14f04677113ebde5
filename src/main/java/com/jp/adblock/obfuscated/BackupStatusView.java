/*
 * Has two roles, chosen by constructor, and keeps every field typed Object so each role can cast
 * it as it needs. The no-argument form holds scratch arrays, matrices and paths for calculatePath,
 * which builds a shape outline in two passes: first each corner's arc and transforms, then the
 * edges between them. Edges that overlap a corner are gathered in a separate path and joined to
 * the result by a union. The activity form binds backup status views from a TabStripController,
 * and setStatus then maps each status type to a badge color and message that showMessage applies.
 * Calling a method of one role on an instance of the other fails with ClassCastException.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jp.commons.view.MyHeader;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import np.NPFog;

public final class BackupStatusView {
  // Each field holds path-building state when created by the no-argument
  // constructor, and backup status views when created for an activity.
  public final Object activity;
  public final Object dataSource;
  public final Object presenter;
  public final Object root;
  public final Object statusBadge;
  public final Object dismissView;
  public final Object progressBar;
  public final Object statusText;
  public final Object actionText;
  public final Object primaryHandler;
  public final Object secondaryHandler;
  /**
   * In the status role this adds the icon and the extra spoken text; in the path role its default
   * true lets calculatePath handle edges that overlap corners.
   */
  public boolean showIcons;

  public BackupStatusView() {
    // Four slots each, one per corner, indexed clockwise from top-right; the loop below fills
    // every slot.
    activity = new PathSegment[4];
    dataSource = new Matrix[4];
    presenter = new Matrix[4];
    root = new PointF();
    statusBadge = new Path();
    dismissView = new Path();
    progressBar = new PathSegment();
    statusText = new float[2];
    actionText = new float[2];
    primaryHandler = new Path();
    secondaryHandler = new Path();
    showIcons = true;
    for (int i = 0; i < 4; i++) {
      ((PathSegment[]) activity)[i] = new PathSegment();
      ((Matrix[]) dataSource)[i] = new Matrix();
      ((Matrix[]) presenter)[i] = new Matrix();
    }
  }

  public BackupStatusView(
      MainActivity activity,
      DialogLayout topContainer,
      MyHeader myHeader,
      kotlin.jvm.functions.Function0 dataSource) {
    this.activity = activity;
    this.dataSource = dataSource;

    presenter = new TabStripController(
        activity,
        topContainer,
        myHeader,
        new CallbackRegistration(this, (byte) 0),
        new CallbackRegistration(this, (byte) 1));

    // Every child view is found inside the presenter's items view, so the presenter has to be
    // built first.
    root = (View) ((TabStripController) presenter).items;

    this.statusBadge = ((View) root).findViewById(NPFog.d(2140909187));
    this.progressBar = (ProgressBar) ((View) root).findViewById(NPFog.d(2140909185));
    this.statusText = (TextView) ((View) root).findViewById(NPFog.d(2140909198));
    this.dismissView = ((View) root).findViewById(NPFog.d(2140909186));
    this.actionText = (TextView) ((View) root).findViewById(NPFog.d(2140909189));
    this.primaryHandler = new RunnableTask(this, (byte) 0);
    this.secondaryHandler = new RunnableTask(this, (byte) 1);
    ((View) root).setOnClickListener(new ProviderClickListener((kotlin.jvm.functions.Function0) this.dataSource, (byte) 7));
    // The first status shown comes from Timestamp.current(), cast to BackupState.
    setStatus((BackupState) Timestamp.current());
  }

  // Shares one instance on the main thread; other threads get their own.
  public static BackupStatusView obtain() {
    // Main-thread callers share one instance whose scratch fields are overwritten by each
    // calculatePath call.
    if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
      return PathProviderHolder.INSTANCE;
    }
    return new BackupStatusView();
  }

  public final void setStatus(BackupState status) {
    Context context = (MainActivity) activity;
    int color ;

    // Icons show only when the status is not the one tinted backup_status_off and
    // AppUtils.hasSealedPassword is true.
    showIcons =
        !status.equals(DefaultSupplierFactory.INSTANCE) && AppUtils.hasSealedPassword(context);

    if (status instanceof HealthyStatus) {
      long t = ((HealthyStatus) status).time;
      CharSequence when = formatTimestamp(t);
      color = R.color.backup_status_ok;

      showMessage(color, context.getString(NPFog.d(2139269867), when));
    } else if (status.equals(ReaderModeHelper.TYPE_2)) {
      // A null color makes showMessage show the progress bar in place of the badge.
      showMessage(null, context.getString(NPFog.d(2139269838)));
    } else if (status instanceof StaleResult) {
      long t = ((StaleResult) status).time;

      color = R.color.backup_status_warning;

      String msg;

      // A time of zero or less picks a message with no time in it.
      if (t <= 0L) {
        msg = context.getString(NPFog.d(2139269782));
      } else {
        CharSequence when = formatTimestamp(t);

        msg = context.getString(NPFog.d(2139269781), when);
      }

      showMessage(color, msg);
    } else if (status instanceof FailedResult) {
      String reason = ((FailedResult) status).reason;

      color = R.color.backup_status_error;

      String msg;

      if (reason != null) {
        msg = context.getString(R.string.backup_status_failed_reason, reason);
      } else {
        msg = context.getString(NPFog.d(2139269869));
      }

      showMessage(color, msg);
    } else if (status.equals(NullAction.instance)) {
      showMessage(
          R.color.backup_status_error,
          context.getString(NPFog.d(2139269865)));
    } else if (status.equals(DefaultSupplierFactory.INSTANCE)) {
      showMessage(
          R.color.backup_status_off,
          context.getString(NPFog.d(2139269783)));
    } else {
      // Any BackupState type not matched above ends here.
      Assertions2.unreachable();
    }
  }

  /**
   * Builds the outline of shape within bounds into path, clockwise from top-right. Corners come
   * first, then edges. A non-null cornerSizes overrides each corner's size by index and needs at
   * least four entries. The listener is not used.
   */
  public final void calculatePath(
      ShapeModel shape,
      float[] cornerSizes,
      float interpolation,
      RectF bounds,
      Object listener,
      Path path) {
    Matrix[] edgeTransforms = (Matrix[]) presenter;
    float[] point = (float[]) statusText;
    PathSegment[] cornerSegments = (PathSegment[]) activity;
    Matrix[] cornerTransforms = (Matrix[]) dataSource;
    // All three paths are rewound so nothing from an earlier call remains; boundsPath holds the
    // plain rectangle that edges are cut against.
    path.rewind();
    Path overlapPath = (Path) statusBadge;
    overlapPath.rewind();
    Path boundsPath = (Path) dismissView;
    boundsPath.rewind();
    boundsPath.addRect(bounds, Path.Direction.CW);

    // Corners are indexed clockwise from the top-right one.
    int next;
    // Every corner transform has to exist before the second pass, because edge i runs to the start
    // of corner i+1's arc.
    for (int index = 0; index < 4; index = next) {
      PointF corner = (PointF) root;
      RectMeasure size = cornerSizes == null
          ? index != 1
              ? index != 2
                  ? index != 3 ? shape.topRightSize : shape.topLeftSize
                  : shape.bottomLeftSize
              : shape.bottomRightSize
          : new FixedMeasure(cornerSizes[index]);

      AppUtils treatment;
      if (index != 1) {
        if (index != 2) {
          if (index != 3) {
            treatment = shape.topRightCorner;
          } else {
            treatment = shape.topLeftCorner;
          }
        } else {
          treatment = shape.bottomLeftCorner;
        }
      } else {
        treatment = shape.bottomRightCorner;
      }

      PathSegment segment = cornerSegments[index];
      treatment.addArcPath(segment, interpolation, size.measure(bounds));

      next = index + 1;
      // Rotation per corner: index 0 gives 90, 1 gives 180, 2 gives 270 and 3 gives 0 degrees.
      float angle = next % 4 * 90;
      cornerTransforms[index].reset();

      if (index != 1) {
        if (index != 2) {
          if (index != 3) {
            corner.set(bounds.right, bounds.top);
          } else {
            corner.set(bounds.left, bounds.top);
          }
        } else {
          corner.set(bounds.left, bounds.bottom);
        }
      } else {
        corner.set(bounds.right, bounds.bottom);
      }

      // Translates to the bounds corner after rotating, so an arc built in local coordinates lands
      // at that corner with the right orientation.
      cornerTransforms[index].setTranslate(corner.x, corner.y);
      cornerTransforms[index].preRotate(angle);

      PathSegment current = cornerSegments[index];
      point[0] = current.endX;
      point[1] = current.endY;
      cornerTransforms[index].mapPoints(point);

      edgeTransforms[index].reset();
      // The edge transform starts where this corner's arc ends and shares its rotation.
      edgeTransforms[index].setTranslate(point[0], point[1]);
      edgeTransforms[index].preRotate(angle);
    }

    for (int index = 0; index < 4; index = next) {
      PathSegment segment = cornerSegments[index];
      point[0] = segment.startX;
      point[1] = segment.startY;
      cornerTransforms[index].mapPoints(point);

      // The first corner's start point opens the path; each later corner joins it with a straight
      // line.
      if (index == 0) {
        path.moveTo(point[0], point[1]);
      } else {
        path.lineTo(point[0], point[1]);
      }

      cornerSegments[index].applyTo(cornerTransforms[index], path);

      Path edgePath = (Path) primaryHandler;
      PathSegment edgeSegment = (PathSegment) progressBar;
      next = index + 1;
      int following = next % 4;

      PathSegment current = cornerSegments[index];
      point[0] = current.endX;
      point[1] = current.endY;
      cornerTransforms[index].mapPoints(point);

      float[] otherPoint = (float[]) actionText;
      PathSegment nextSegment = cornerSegments[following];
      otherPoint[0] = nextSegment.startX;
      otherPoint[1] = nextSegment.startY;
      cornerTransforms[following].mapPoints(otherPoint);

      // Distance from this arc's end to the next arc's start, less 0.001 and floored at 0. For
      // example, an end at (100,10) and a start at (100,90) give 79.999.
      float length = Math.max(
          (float) Math.hypot(point[0] - otherPoint[0], point[1] - otherPoint[1]) - 0.001F,
          0.0F);

      PathSegment again = cornerSegments[index];
      point[0] = again.endX;
      point[1] = again.endY;
      cornerTransforms[index].mapPoints(point);

      // For indexes 0 and 2 this measures the vertical distance from the bounds center to the edge
      // start; for 1 and 3, the horizontal distance.
      float distanceToCenter = index != 1 && index != 3
          ? Math.abs(bounds.centerY() - point[1])
          : Math.abs(bounds.centerX() - point[0]);

      edgeSegment.reset(0.0F, 0.0F, 270.0F, 0.0F);

      DefaultSupplierFactory edge;
      if (index != 1) {
        if (index != 2) {
          if (index != 3) {
            edge = shape.rightEdge;
          } else {
            edge = shape.topEdge;
          }
        } else {
          edge = shape.leftEdge;
        }
      } else {
        edge = shape.bottomEdge;
      }

      edge.buildEdgePath(length, distanceToCenter, interpolation, edgeSegment);
      edgePath.reset();
      edgeSegment.applyTo(edgeTransforms[index], edgePath);

      // An edge that forces intersection or overlaps either neighboring corner is drawn into
      // overlapPath from its mapped start point; otherwise it is added to the main path.
      if (showIcons
          && (edge.forcesIntersection()
              || overlapsCorner(edgePath, index)
              || overlapsCorner(edgePath, following))) {
        edgePath.op(edgePath, boundsPath, Path.Op.DIFFERENCE);
        point[0] = edgeSegment.startX;
        point[1] = edgeSegment.startY;
        edgeTransforms[index].mapPoints(point);
        overlapPath.moveTo(point[0], point[1]);
        edgeSegment.applyTo(edgeTransforms[index], overlapPath);
      } else {
        edgeSegment.applyTo(edgeTransforms[index], path);
      }
    }

    path.close();
    overlapPath.close();
    // The overlapping edges are joined to the outline only when any were collected.
    if (!overlapPath.isEmpty()) {
      path.op(overlapPath, Path.Op.UNION);
    }
  }

  public final boolean overlapsCorner(Path path, int index) {
    Path cornerPath = (Path) secondaryHandler;
    // Rebuilds corner index's arc in its corner transform, then replaces path with its
    // intersection with that arc, so the caller's path is changed.
    cornerPath.reset();
    ((PathSegment[]) activity)[index].applyTo(((Matrix[]) dataSource)[index], cornerPath);
    RectF bounds = new RectF();
    path.computeBounds(bounds, true);
    cornerPath.computeBounds(bounds, true);
    path.op(cornerPath, Path.Op.INTERSECT);
    path.computeBounds(bounds, true);
    // True when the intersection's bounds are not empty.
    return !bounds.isEmpty() || bounds.width() > 1.0F && bounds.height() > 1.0F;
  }

  public final CharSequence formatTimestamp(long time) {
    long now = System.currentTimeMillis();
    // Times under a minute ago get a fixed string; older ones get a relative span at minute
    // resolution, for example five minutes ago.
    if (now - time < 60000L) {
      return ((MainActivity) activity).getString(NPFog.d(2139269864));
    }
    return DateUtils.getRelativeTimeSpanString(time, now, 60000L);
  }

  public final void showMessage(Integer badgeTintColor, String label) {
    View rootView = (View) root;
    View badge = (View) statusBadge;
    TextView action = (TextView) actionText;
    Context context = (MainActivity) activity;
    TextView text = (TextView) statusText;

    ((ProgressBar) progressBar).setVisibility(badgeTintColor == null ? View.VISIBLE : View.GONE);
    badge.setVisibility(badgeTintColor == null ? View.GONE : View.VISIBLE);
    if (badgeTintColor != null) {
      badge.setBackgroundTintList(
          ColorStateList.valueOf(context.getColor(badgeTintColor)));
    }

    text.setText(label);

    Drawable icon = null;

    if (showIcons) {
      int resId = NPFog.d(2140449721);
      Drawable drawable = context.getDrawable(resId);

      if (drawable != null) {
        // mutate keeps the tint from reaching other users of the same drawable resource.
        Drawable d = drawable.mutate();

        if (d != null) {
          d.setTint(text.getCurrentTextColor());

          int s = DimensionUtils.dpToPx(12f);
          // setCompoundDrawablesRelative draws at the drawable's own bounds, so a 12dp square is
          // set here.
          d.setBounds(0, 0, s, s);
          icon = d;
        }
      }
    }

    text.setCompoundDrawablesRelative(icon, null, null, null);
    text.setCompoundDrawablePadding(DimensionUtils.dpToPx(6f));

    rootView.setContentDescription(
        showIcons
            ? StringBuilderUtils.concat(
                label,
                ", ",
                context.getString(NPFog.d(2139269780)))
            : label);

    ((View) dismissView).setVisibility(View.GONE);
    action.setVisibility(View.GONE);
    action.setOnClickListener(null);

    // action was just hidden, so extra is always 12dp of end padding.
    int extra = action.getVisibility() == View.GONE ? DimensionUtils.dpToPx(12f) : 0;

    rootView.setPaddingRelative(
        rootView.getPaddingStart(), 0, extra, 0);
  }

}
