/*
 * Bundles many small, unrelated helpers behind one object whose two untyped slots, first and
 * second, change meaning with the integer kind set by each constructor. Each method casts the
 * slots to the types it needs, so it only works on a holder built for it: kind 22 from
 * createFidLock for unlock, kind 9 or a holder with a SheetContext and padding record for
 * applyWindowInsets, kind 0 for the EditText helpers, and a File/InstallationStore pair for the
 * persisted-installation methods. The static applyStyle, createCorners and adjustSize form one
 * pipeline that evaluates a ChartStyle into active, inactive and minimum indicator shapes plus
 * spacing and hands them to a StyledView in one call. Several methods fill a slot on first use and
 * reuse it afterwards: the backend name map, the lazy value, the component map and the
 * installation file path.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.BaseBundle;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;

import kotlin.NoWhenBranchMatchedException;

import org.json.JSONException;
import org.json.JSONObject;

import checks.NullChecks;
import core.InstallationStore;
import core.ShapeModel;
import descriptor.NamedProperties;
import edit.EditTextDelegate;
import executor.MainThreadPoster;
import expression.Expression;
import expression.ExpressionContext;
import flow.FlowHolder;
import function.LazyInitializer;
import future.WorkSink;
import geometry.InsetValues;
import indicator.DefaultStyle;
import indicator.ResolvedSpec;
import indicator.FixedSpec;
import indicator.DimensionUnit;
import indicator.IndicatorType;
import indicator.IndicatorSpec;
import indicator.ChartStyle;
import indicator.FixedStyleCase;
import indicator.ResolvedStyleCase;
import indicator.IndicatorShape;
import indicator.CornerSpec;
import indicator.ResolvedValueSpec;
import indicator.CornerSizeSpec;
import indicator.ValueSpec;
import input.KeyListenerHelper;
import insets.WindowInsetsInfo;
import insets.WindowInsetsListener;
import insets.WindowInsetsUtil;
import installation.InstallationStatus;
import installation.PersistedInstallationEntry;
import layout.InsetContainer;
import owner.ViewOwner;
import props.ComponentKey;
import props.ComponentRef;
import query.ResultListener;
import range.RangeSpec;
import res.R_StyleAttrs;
import result.ExecutionResult;
import result.ResultRunnable;
import shapes.CornerSet;
import shapes.FixedSize;
import shapes.RoundedShape;
import shapes.ShapeCorners;
import shapes.SpacingFixed;
import shapes.SpacingModel;
import shapes.SpacingResolved;
import shapes.StyleParams;
import state.WorkState;
import statement.StatementBinder;
import task.CallbackRunnable;
import ui.CallbackHolder;
import ui.SheetContext;
import units.UnitConverter;
import viewmodel.ViewStateModel;
import viewspec.ViewStateSpec;
import viewutil.ViewLayoutUtil;
import widget.StyledView;

/**
 * 通用多字段盒子，可持有任意两个属性及窗口/键盘等能力
 */
public final class MultiHolder implements ResultListener, WindowInsetsListener, androidx.work.w_2 {
    /** 具体语义由 kind 区分 */
    public Object first;
    /** 具体语义由 kind 区分 */
    public Object second;
    /** 盒子类型标识 */
    public int kind;

    // 构造 MultiHolder
    public MultiHolder(int kind, Object first, Object second) {
        // Stores the values as given; nothing checks that kind matches the slot types, so later
        // methods rely on the caller having passed the types they cast to.
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /** 通过文件锁方式尝试获取跨进程唯一的 FID 锁，失败返回 null */
    public static MultiHolder createFidLock(Context context) {
        // Both handles are declared outside the try so the catch block can undo whatever was
        // acquired before the failure.
        FileChannel fileChannel = null;
        FileLock fileLock = null;
        try {
            // The lock file sits in the app's files directory, so every process of the same app
            // that calls this contends for the same file.
            File file = new File(context.getFilesDir(), "generatefid.lock");
            fileChannel = new RandomAccessFile(file, "rw").getChannel();
            // lock() blocks until no other process holds a lock on the file; a second lock on the
            // same file from this JVM throws OverlappingFileLockException instead, which ends in a
            // null result.
            fileLock = fileChannel.lock();
            // Kind 22 puts the channel in first and the lock in second, the layout unlock() reads.
            return new MultiHolder(22, fileChannel, fileLock);
        } catch (IOException | OverlappingFileLockException | Error e) {
            // Error is caught as well, so nothing propagates from here; the caller only ever sees
            // null on failure.
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
            // Release comes before close, and each step swallows its own IOException so the
            // channel is still closed when release fails.
            if (fileLock != null) {
                try {
                    fileLock.release();
                } catch (IOException ignored) {
                }
            }
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                } catch (IOException ignored) {
                }
            }
            // Null means no lock is held, so unlock() must not be called on the result.
            return null;
        }
    }

    /** 将 ChartStyle 应用到 StyledView */
    public static void applyStyle(StyledView styledView, ExpressionContext expressionContext, ChartStyle chartStyle) {
        ShapeModel shapeModel;
        ShapeModel shapeModel2;
        ShapeModel shapeModel3;
        SpacingModel spacingModel;
        DisplayMetrics displayMetrics = styledView.getResources().getDisplayMetrics();
        CornerSpec cornerSpec = chartStyle.activeShape;
        // Both ratios are evaluated up front because several branches below divide by them or
        // scale by them; they must evaluate to a Number.
        float scale = (float) ((Number) chartStyle.activeScale.evaluate(expressionContext)).doubleValue();
        float scale2 = (float) ((Number) chartStyle.minimumScale.evaluate(expressionContext)).doubleValue();
        Expression expression = chartStyle.inactiveColor;
        CornerSpec cornerSpec2 = chartStyle.inactiveShape;
        CornerSpec cornerSpec3 = chartStyle.minimumShape;
        // The inactive shape comes from the first one present: inactiveShape at full size,
        // activeShape scaled by 1/activeScale, minimumShape scaled by 1/minimumScale, or else the
        // base shape.
        if (cornerSpec2 != null) {
            NullChecks.checkNotNullValue(displayMetrics, "metrics");
            shapeModel = createCorners(cornerSpec2, displayMetrics, expressionContext, expression, 1.0f);
        } else if (cornerSpec != null) {
            NullChecks.checkNotNullValue(displayMetrics, "metrics");
            // With activeScale 2.0 this passes 0.5f as the scale factor; an activeScale of 0 gives
            // an infinite float factor.
            shapeModel = createCorners(cornerSpec, displayMetrics, expressionContext, expression, 1.0f / scale);
        } else {
            if (cornerSpec3 != null) {
                NullChecks.checkNotNullValue(displayMetrics, "metrics");
                shapeModel = createCorners(cornerSpec3, displayMetrics, expressionContext, expression, 1.0f / scale2);
            } else {
                shapeModel = null;
            }
            // shapeModel can still be null here only when inactiveShape, activeShape and
            // minimumShape are all absent.
            if (shapeModel == null) {
                NullChecks.checkNotNullValue(displayMetrics, "metrics");
                IndicatorSpec indicatorSpec = chartStyle.shape;
                // A fixed base spec is handled like the corner specs above, while a resolved spec
                // only contributes a radius and yields a ShapeCorners rather than a RoundedShape.
                if (indicatorSpec instanceof FixedSpec) {
                    shapeModel = createCorners(((FixedSpec) indicatorSpec).shape, displayMetrics, expressionContext, expression, 1.0f);
                } else if (indicatorSpec instanceof ResolvedSpec) {
                    float radius = UnitConverter.dimensionToPx(((ResolvedSpec) indicatorSpec).shape.radius, displayMetrics, expressionContext);
                    // The inactive color expression supplies the ShapeCorners color, truncated to
                    // int.
                    int intValue = ((Number) expression.evaluate(expressionContext)).intValue();
                    FixedSize fixedSize = new FixedSize(radius * 1.0f);
                    shapeModel = new ShapeCorners(intValue, fixedSize);
                } else {
                    // Any other IndicatorSpec subtype throws NoWhenBranchMatchedException, so the
                    // style is never applied.
                    throw new kotlin.NoWhenBranchMatchedException();
                }
            }
        }
        Expression expression2 = chartStyle.activeColor;
        // An explicit activeShape wins; otherwise the inactive shape is scaled by activeScale and
        // recolored with activeColor, e.g. an inactive ShapeCorners of 5 px with activeScale 2.0
        // becomes 10 px.
        if (cornerSpec != null) {
            NullChecks.checkNotNullValue(displayMetrics, "metrics");
            shapeModel2 = createCorners(cornerSpec, displayMetrics, expressionContext, expression2, 1.0f);
        } else {
            // activeColor must evaluate to an Integer here, unlike the Number casts used
            // elsewhere.
            shapeModel2 = adjustSize(shapeModel, scale, (Integer) expression2.evaluate(expressionContext));
        }
        // With no minimumShape, adjustSize gets a null color and so keeps the inactive shape's
        // color, scaled by minimumScale.
        if (cornerSpec3 != null) {
            NullChecks.checkNotNullValue(displayMetrics, "metrics");
            shapeModel3 = createCorners(cornerSpec3, displayMetrics, expressionContext, expression, 1.0f);
        } else {
            shapeModel3 = adjustSize(shapeModel, scale2, null);
        }
        // WORM maps to 2, SLIDER to 3 and every other IndicatorType to 1; a null result throws in
        // checkNotNullParameter.
        IndicatorType indicatorType = (IndicatorType) chartStyle.animation.evaluate(expressionContext);
        NullChecks.checkNotNullParameter(indicatorType, "<this>");
        int animationType = 1;
        if (indicatorType == IndicatorType.WORM) {
            animationType = 2;
        } else if (indicatorType == IndicatorType.SLIDER) {
            animationType = 3;
        }
        IndicatorShape placement = chartStyle.placement;
        // A missing placement falls back to a fixed placement built from chartStyle.spacing, so
        // the FixedStyleCase branch handles both.
        if (placement == null) {
            DefaultStyle defaultStyle = new DefaultStyle(chartStyle.spacing);
            placement = new FixedStyleCase(defaultStyle);
        }
        if (placement instanceof FixedStyleCase) {
            ValueSpec value = ((FixedStyleCase) placement).style.value;
            NullChecks.checkNotNullValue(displayMetrics, "metrics");
            float spacingPx = UnitConverter.valueToPx(value, displayMetrics, expressionContext);
            spacingModel = new SpacingFixed(spacingPx);
        } else if (placement instanceof ResolvedStyleCase) {
            ResolvedValueSpec spec = ((ResolvedStyleCase) placement).spec;
            ValueSpec value2 = spec.value;
            NullChecks.checkNotNullValue(displayMetrics, "metrics");
            float spacingPx2 = UnitConverter.valueToPx(value2, displayMetrics, expressionContext);
            long longValue = ((Number) spec.count.evaluate(expressionContext)).longValue();
            // 将 long 限制在 int 范围内
            long high = longValue >> 31;
            // A long fits in int exactly when the shift yields 0 or -1: 3000000000 shifts to 1 and
            // is clamped to 2147483647, while -5 shifts to -1 and passes through unchanged.
            if (high != 0 && high != -1) {
                longValue = longValue > 0 ? 2147483647L : -2147483648L;
            }
            int count = (int) longValue;
            spacingModel = new SpacingResolved(spacingPx2, count);
        } else {
            throw new kotlin.NoWhenBranchMatchedException();
        }
        // StyleParams takes active, inactive and minimum shapes in that order; because the view is
        // set only once at the end, an exception above leaves its previous style in place.
        styledView.setStyle(new StyleParams(animationType, shapeModel2, shapeModel, shapeModel3, spacingModel));
    }

    /** 按比例/像素调整形状的尺寸 */
    public static ShapeModel adjustSize(ShapeModel shapeModel, float scale, Integer colorOverride) {
        // Only the two concrete shape types are handled; anything else, null included, throws
        // NoWhenBranchMatchedException.
        if (shapeModel instanceof RoundedShape) {
            // A null override keeps the source shape's own color, which is how the minimum shape
            // inherits the inactive color.
            int color = colorOverride != null ? colorOverride.intValue() : shapeModel.getColor();
            RoundedShape roundedShape = (RoundedShape) shapeModel;
            CornerSet size = roundedShape.size;
            float width = size.width;
            float height = size.height;
            float radius = size.radius;
            // Width, height and radius are passed unscaled together with the factor, so the
            // scaling happens inside UnitConverter.roundedShape; stroke width and color carry
            // over.
            return UnitConverter.roundedShape(color, width, height, radius, scale, roundedShape.strokeWidth, roundedShape.strokeColor);
        }
        if (shapeModel instanceof ShapeCorners) {
            int color = colorOverride != null ? colorOverride.intValue() : shapeModel.getColor();
            // ShapeCorners has one size value, multiplied directly: 8 px with scale 1.5 becomes 12
            // px.
            return new ShapeCorners(color, new FixedSize(((ShapeCorners) shapeModel).size.value * scale));
        }
        throw new kotlin.NoWhenBranchMatchedException();
    }

    /**
     * Builds a RoundedShape from a corner spec: the border's unit defaults to DP, the border width
     * converted in that unit becomes the stroke width, the spec's own color overrides the fallback
     * expression passed in, the border color is optional, and the scale factor is forwarded
     * untouched.
     */
    public static RoundedShape createCorners(CornerSpec cornerSpec, DisplayMetrics displayMetrics, ExpressionContext expressionContext, Expression expression, float scale) {
        Integer strokeWidthPx;
        Expression fieldExpression;
        DimensionUnit parsedUnit;
        CornerSizeSpec cornerSizeSpec = cornerSpec.border;
        // The assignments inside the condition test and capture in one pass; a missing border,
        // unit expression or evaluated unit each fall back to DP.
        DimensionUnit unit = (cornerSizeSpec == null || (fieldExpression = cornerSizeSpec.unit) == null || (parsedUnit = (DimensionUnit) fieldExpression.evaluate(expressionContext)) == null) ? DimensionUnit.DP : parsedUnit;
        CornerSizeSpec border = cornerSpec.border;
        Float minSize = null;
        if (border != null && (fieldExpression = border.width) != null) {
            strokeWidthPx = UnitConverter.unitToPx(((Number) fieldExpression.evaluate(expressionContext)).doubleValue(), displayMetrics, unit);
        } else {
            strokeWidthPx = null;
        }
        Expression colorExpression = cornerSpec.color;
        // A null spec color uses the caller's expression, e.g. applyStyle passes inactiveColor for
        // the inactive and minimum shapes and activeColor for the active one.
        Expression resolvedExpression = colorExpression == null ? expression : colorExpression;
        int intValue = ((Number) resolvedExpression.evaluate(expressionContext)).intValue();
        // Despite their names, these three hold the spec's width, height and radius in pixels, and
        // minimumHeight below holds the border color.
        float textSize = UnitConverter.dimensionToPx(cornerSpec.width, displayMetrics, expressionContext);
        float minInset = UnitConverter.dimensionToPx(cornerSpec.height, displayMetrics, expressionContext);
        float maxSize = UnitConverter.dimensionToPx(cornerSpec.radius, displayMetrics, expressionContext);
        if (strokeWidthPx != null) {
            // The Integer pixel count from unitToPx is widened to Float; without a border width
            // the stroke stays null.
            minSize = Float.valueOf(strokeWidthPx.intValue());
        }
        Integer minimumHeight = null;
        if (border != null) {
            Expression height = border.color;
            if (height != null) {
                // The border color expression must evaluate to an Integer or null.
                minimumHeight = (Integer) height.evaluate(expressionContext);
            }
        }
        return UnitConverter.roundedShape(intValue, textSize, minInset, maxSize, scale, minSize, minimumHeight);
    }

    /** 将数组参数按下标（从 1 开始）绑定到语句 */
    @Override
    public final void bindArguments(StatementBinder statementBinder) {
        // second holds the argument array; a null array binds nothing.
        Object[] args = (Object[]) this.second;
        if (args == null) {
            return;
        }
        int length = args.length;
        int index = 0;
        while (index < length) {
            Object value = args[index];
            // index is bumped before binding, so the first element binds at position 1 and the
            // last at length.
            index++;
            if (value == null) {
                statementBinder.bindNull(index);
            } else if (value instanceof byte[]) {
                statementBinder.bindBlob(index, (byte[]) value);
            } else if (value instanceof Float) {
                // Float goes through bindDouble, and Integer, Short, Byte and Boolean all go
                // through bindLong, Boolean as 1 or 0.
                statementBinder.bindDouble(index, ((Float) value).floatValue());
            } else if (value instanceof Double) {
                statementBinder.bindDouble(index, ((Double) value).doubleValue());
            } else if (value instanceof Long) {
                statementBinder.bindLong(index, ((Long) value).longValue());
            } else if (value instanceof Integer) {
                statementBinder.bindLong(index, ((Integer) value).intValue());
            } else if (value instanceof Short) {
                statementBinder.bindLong(index, ((Short) value).shortValue());
            } else if (value instanceof Byte) {
                statementBinder.bindLong(index, ((Byte) value).byteValue());
            } else if (value instanceof String) {
                statementBinder.bindString(index, (String) value);
            } else if (value instanceof Boolean) {
                statementBinder.bindLong(index, ((Boolean) value).booleanValue() ? 1L : 0L);
            } else {
                // Any other type, such as a Character, throws here; elements before it have
                // already been bound.
                throw new IllegalArgumentException("Cannot bind " + value + " at index " + index + " Supported types: null, byte[], float, double, long, int, short, byte, string");
            }
        }
    }

    @Override
    public final String getName() {
        // Requires first to be a String, as set by the String constructor (kind 8).
        return (String) this.first;
    }

    public final NamedProperties toNamedProperties() {
        // The map is copied into a new HashMap before being wrapped, so later changes to second,
        // such as putComponent, don't show in the returned object; a null map becomes an empty
        // one.
        return new NamedProperties((String) this.first, this.second == null ? Collections.emptyMap() : Collections.unmodifiableMap(new HashMap((Map) this.second)));
    }

    /** 按后端名称反射获取对应的 CCT BackendFactory 实例 */
    public final CctBackendFactory getBackendFactory(String name) {
        String className;
        // The name-to-class map is built once from the metadata of the TransportBackendDiscovery
        // service and cached in second; an empty map is cached when metadata can't be read, so
        // that lookup is not retried.
        if (((Map) this.second) == null) {
            Context context = (Context) this.first;
            BaseBundle bundle = null;
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.");
                } else {
                    ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context, (Class<?>) TransportBackendDiscovery.class), 128);
                    if (serviceInfo != null) {
                        bundle = serviceInfo.metaData;
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.w("BackendRegistry", "Application info not found.");
            }
            if (bundle == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.");
                this.second = Collections.emptyMap();
            } else {
                HashMap hashMap = new HashMap();
                Iterator it = bundle.keySet().iterator();
                while (it.hasNext()) {
                    String next = (String) it.next();
                    Object obj = bundle.get(next);
                    // Only String values under keys starting with "backend:" count; each
                    // comma-separated name maps to the key minus that 8-character prefix, e.g. key
                    // "backend:pkg.MyFactory" with value "cct, x" maps both "cct" and "x" to
                    // "pkg.MyFactory".
                    if ((obj instanceof String) && next.startsWith("backend:")) {
                        for (String part : ((String) obj).split(",", -1)) {
                            String trim = part.trim();
                            // The split keeps empty pieces, which are skipped here; a name listed
                            // under two keys ends up with whichever key the iteration reaches
                            // last.
                            if (!trim.isEmpty()) {
                                hashMap.put(trim, next.substring(8));
                            }
                        }
                    }
                }
                this.second = hashMap;
            }
        }
        className = (String) ((Map) this.second).get(name);
        // Unknown names return null without any reflection.
        if (className == null) {
            return null;
        }
        try {
            // The class needs an accessible no-arg constructor; a class that is not a
            // CctBackendFactory makes asSubclass throw ClassCastException, which is not caught
            // below.
            return (CctBackendFactory) Class.forName(className).asSubclass(CctBackendFactory.class).getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            Log.w("BackendRegistry", String.format("Class %s is not found.", className), e);
            return null;
        } catch (IllegalAccessException e) {
            Log.w("BackendRegistry", String.format("Could not instantiate %s.", className), e);
            return null;
        } catch (InstantiationException e) {
            Log.w("BackendRegistry", String.format("Could not instantiate %s.", className), e);
            return null;
        } catch (NoSuchMethodException e) {
            Log.w("BackendRegistry", String.format("Could not instantiate %s", className), e);
            return null;
        } catch (InvocationTargetException e) {
            Log.w("BackendRegistry", String.format("Could not instantiate %s", className), e);
            return null;
        }
    }

    public final Object getLazy() {
        // first holds the initializer; it runs on the first call and its result is cached in
        // second.
        if (this.second == null) {
            this.second = ((LazyInitializer) this.first).invoke();
        }
        Object value = this.second;
        if (value != null) {
            return value;
        }
        // A null result from the initializer throws here, and the next call runs the initializer
        // again because second is still null.
        throw new ConcurrentModificationException("Set to null by another thread");
    }

    public final File getPersistedInstallationFile() {
        // The outer check skips locking once the path is known; the inner check under the lock
        // keeps two threads from both building it.
        if (((File) this.first) == null) {
            synchronized (this) {
                if (((File) this.first) == null) {
                    InstallationStore store = (InstallationStore) this.second;
                    store.ensureActive();
                    File filesDir = store.context.getFilesDir();
                    // The name embeds the store's persistence key, e.g. key "abc" gives
                    // PersistedInstallation.abc.json in the files directory.
                    String str = "PersistedInstallation." + ((InstallationStore) this.second).getPersistenceKey() + ".json";
                    this.first = new File(filesDir, str);
                }
            }
        }
        return (File) this.first;
    }

    public final KeyListener filterKeyListener(KeyListener keyListener) {
        // NumberKeyListener instances are returned as they are; every other listener goes through
        // the helper, which needs the kind 0 layout with an EditTextDelegate in second.
        if (!(keyListener instanceof NumberKeyListener)) {
            return ((KeyListenerHelper) ((EditTextDelegate) this.second).helper).wrapKeyListener(keyListener);
        }
        return keyListener;
    }

    /** 将当前 PersistedInstallationEntry 写入持久化文件 */
    public final void writePersistedInstallation(PersistedInstallationEntry entry) {
        File createTempFile = null;
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("Fid", entry.fid);
            // Status is stored as an ordinal that readPersistedInstallation maps back through
            // InstallationStatus.values(), so reordering the enum changes the meaning of files
            // already written.
            jSONObject.put("Status", entry.status.ordinal());
            jSONObject.put("AuthToken", entry.authToken);
            jSONObject.put("RefreshToken", entry.refreshToken);
            jSONObject.put("TokenCreationEpochInSecs", entry.tokenCreationEpochInSecs);
            jSONObject.put("ExpiresInSecs", entry.expiresInSecs);
            jSONObject.put("FisError", entry.fisError);
            InstallationStore store = (InstallationStore) this.second;
            store.ensureActive();
            // The JSON goes to a temporary file in the same directory and is then renamed over the
            // target, so a reader sees either the old content or the complete new content. Any
            // JSON or I/O failure is swallowed, removes the temporary file and leaves the previous
            // file in place.
            createTempFile = File.createTempFile("PersistedInstallation", "tmp", store.context.getFilesDir());
            try (FileOutputStream fileOutputStream = new FileOutputStream(createTempFile)) {
                fileOutputStream.write(jSONObject.toString().getBytes("UTF-8"));
            }
            // The target also comes from getPersistedInstallationFile, which fixes the file name
            // on first use.
            if (!createTempFile.renameTo(getPersistedInstallationFile())) {
                throw new IOException("unable to rename the tmpfile to PersistedInstallation");
            }
        } catch (JSONException | IOException ignored) {
            if (createTempFile != null) {
                createTempFile.delete();
            }
        }
    }

    @Override
    public final WindowInsetsInfo applyWindowInsets(View view, WindowInsetsInfo insets) {
        Rect bounds;
        switch (this.kind) {
            case 9:
                // Kind 9: the container applies the insets itself first; if they stay unconsumed,
                // each child receives them and the result keeps, per side, the smallest value
                // among the container's and every child's, e.g. bottom 48 with children returning
                // 48 and 0 gives 0.
                WindowInsetsInfo applied = WindowInsetsUtil.onApplyWindowInsets(view, insets);
                if (!applied.impl.isConsumed()) {
                    // first is a Rect owned by this holder and overwritten on every call.
                    bounds = (Rect) this.first;
                    bounds.left = applied.getLeft();
                    bounds.top = applied.getTop();
                    bounds.right = applied.getRight();
                    bounds.bottom = applied.getBottom();
                    int childCount = ((InsetContainer) this.second).getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        WindowInsetsInfo childInsets = WindowInsetsUtil.dispatchApplyWindowInsets(((InsetContainer) this.second).getChildAt(i), applied);
                        bounds.left = Math.min(childInsets.getLeft(), bounds.left);
                        bounds.top = Math.min(childInsets.getTop(), bounds.top);
                        bounds.right = Math.min(childInsets.getRight(), bounds.right);
                        bounds.bottom = Math.min(childInsets.getBottom(), bounds.bottom);
                    }
                    return applied.replaceInsets(bounds.left, bounds.top, bounds.right, bounds.bottom);
                }
                return applied;
            default:
                // Every kind other than 9 treats first as the SheetContext and second as a saved
                // padding record whose a, c and d values serve as start, end and bottom bases
                // below.
                SheetContext sheetContext = (SheetContext) this.first;
                androidx.recyclerview.widget.d1_2 initialPadding = (androidx.recyclerview.widget.d1_2) this.second;
                int start = initialPadding.a;
                int end = initialPadding.c;
                int bottom = initialPadding.d;
                sheetContext.getClass();
                InsetValues systemInsets = insets.impl.getInsets(7);
                InsetValues gestureInsets = insets.impl.getInsets(32);
                BottomSheetBehavior behavior = (BottomSheetBehavior) sheetContext.behavior;
                // behavior.x receives the top system inset on every call, before any flag is
                // checked.
                behavior.x = systemInsets.top;
                boolean isRtl = ViewLayoutUtil.isLayoutRtl(view);
                int paddingBottom = view.getPaddingBottom();
                int paddingLeft = view.getPaddingLeft();
                int paddingRight = view.getPaddingRight();
                if (behavior.p) {
                    // When behavior.p is set, the inset bottom is stored in behavior.w and added
                    // to the saved bottom base for the new bottom padding.
                    behavior.w = insets.getBottom();
                    paddingBottom = behavior.w + bottom;
                }
                if (behavior.q) {
                    // Start and end bases swap with layout direction: with start 16, end 8 and a
                    // left inset of 24, LTR gives left padding 40 and RTL gives 32.
                    paddingLeft = (isRtl ? end : start) + systemInsets.left;
                }
                if (behavior.r) {
                    paddingRight = (!isRtl ? end : start) + systemInsets.right;
                }
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                // marginsChanged ends up true only if the left or right margin really changed, so
                // setLayoutParams and its relayout are skipped when nothing moved.
                boolean marginsChanged = true;
                boolean leftChanged;
                if (!behavior.t || marginLayoutParams.leftMargin == systemInsets.left) {
                    leftChanged = false;
                } else {
                    marginLayoutParams.leftMargin = systemInsets.left;
                    leftChanged = true;
                }
                if (behavior.u && marginLayoutParams.rightMargin != systemInsets.right) {
                    marginLayoutParams.rightMargin = systemInsets.right;
                } else {
                    marginsChanged = leftChanged;
                }
                if (!behavior.v || marginLayoutParams.topMargin == systemInsets.top) {
                    if (marginsChanged) {
                        view.setLayoutParams(marginLayoutParams);
                    }
                } else {
                    // A changed top margin forces setLayoutParams regardless of the left and right
                    // result.
                    marginLayoutParams.topMargin = systemInsets.top;
                    view.setLayoutParams(marginLayoutParams);
                }
                // Top padding keeps its current value; only left, right and bottom are rewritten.
                view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
                if (sheetContext.useGestureInsets) {
                    behavior.n = gestureInsets.bottom;
                }
                // behavior.P() runs only when one of the values written above, w or n, may have
                // changed.
                if (behavior.p || sheetContext.useGestureInsets) {
                    behavior.P();
                }
                // The insets are returned unconsumed, so children still receive them.
                return insets;
        }
    }

    /** 从属性中读取下标 14 的布尔开关（默认 true）并应用到辅助对象 */
    public final void applyAttributes(AttributeSet attributeSet, int defStyleAttr) {
        boolean enabled;
        // Reads the EditText's attributes against R_StyleAttrs.TEXT_ATTRS with the given default
        // style attribute and no default style resource.
        TypedArray typedArrayObtainStyledAttributes = ((EditText) this.first).getContext().obtainStyledAttributes(attributeSet, R_StyleAttrs.TEXT_ATTRS, defStyleAttr, 0);
        try {
            if (typedArrayObtainStyledAttributes.hasValue(14)) {
                enabled = typedArrayObtainStyledAttributes.getBoolean(14, true);
            } else {
                enabled = true;
            }
        } finally {
            // recycle() sits in finally so the TypedArray is returned even when reading throws.
            typedArrayObtainStyledAttributes.recycle();
        }
        ((KeyListenerHelper) ((EditTextDelegate) this.second).helper).setEnabled(enabled);
    }

    public final InputConnection onCreateInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
        // A null connection short-circuits, so the helper only ever wraps a real connection.
        if (inputConnection == null) {
            return null;
        }
        return ((KeyListenerHelper) ((EditTextDelegate) this.second).helper).onCreateInputConnection(inputConnection, editorInfo);
    }

    public final void dispatchCallback(ExecutionResult result) {
        int status = result.status;
        // Status 0 hands the result value to the callback in first; any other status hands the
        // status code instead, and both are run through the executor in second.
        if (status == 0) {
            ((Executor) this.second).execute(new ResultRunnable(this, (CallbackHolder) this.first, result.value, 0));
        } else {
            ((Executor) this.second).execute(new CallbackRunnable(this, (CallbackHolder) this.first, status, 2));
        }
    }

    /** 从持久化文件中读取并构建 PersistedInstallationEntry */
    public final PersistedInstallationEntry readPersistedInstallation() {
        JSONObject jSONObject;
        // A missing file, a read error or malformed JSON all fall back to an empty object, so
        // every field takes its default below: null strings, status 0 and zero times.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384];
        try (FileInputStream fileInputStream = new FileInputStream(getPersistedInstallationFile())) {
            while (true) {
                // Reads in 16 KiB chunks until read returns -1; toString() then decodes the bytes
                // with the platform default charset.
                int read = fileInputStream.read(buffer, 0, 16384);
                if (read < 0) {
                    jSONObject = new JSONObject(byteArrayOutputStream.toString());
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
        } catch (IOException | JSONException e) {
            jSONObject = new JSONObject();
        }
        String fid = jSONObject.optString("Fid", null);
        int status = jSONObject.optInt("Status", 0);
        String authToken = jSONObject.optString("AuthToken", null);
        String refreshToken = jSONObject.optString("RefreshToken", null);
        long tokenCreationEpochInSecs = jSONObject.optLong("TokenCreationEpochInSecs", 0L);
        long expiresInSecs = jSONObject.optLong("ExpiresInSecs", 0L);
        String fisError = jSONObject.optString("FisError", null);
        int defaultState = PersistedInstallationEntry.DEFAULT_STATE;
        InstallationEntryBuilder builder = new InstallationEntryBuilder();
        // The builder defaults, zero times and ATTEMPT_MIGRATION, are set first and then
        // overwritten by the parsed values.
        builder.tokenCreationEpochInSecs = 0L;
        builder.setStatus(InstallationStatus.ATTEMPT_MIGRATION);
        builder.expiresInSecs = 0L;
        builder.fid = fid;
        // A stored ordinal outside the enum range makes values()[status] throw
        // ArrayIndexOutOfBoundsException; a missing status gives ordinal 0.
        builder.setStatus(InstallationStatus.values()[status]);
        builder.authToken = authToken;
        builder.refreshToken = refreshToken;
        builder.tokenCreationEpochInSecs = tokenCreationEpochInSecs;
        builder.expiresInSecs = expiresInSecs;
        builder.fisError = fisError;
        return builder.build();
    }

    /**
     * Expects the kind 22 layout from createFidLock; an IOException from release skips the channel
     * close.
     */
    public final void unlock() {
        try {
            ((FileLock) this.second).release();
            ((FileChannel) this.first).close();
        } catch (IOException e) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }

    /** 设置 CardView 的内边距 */
    public final void setCardPadding(int left, int top, int right, int bottom) {
        ((CardView) this.second).e.set(left, top, right, bottom);
        // The padding is first recorded in cardView.e, then CardView.a gets it plus cardView.d per
        // side, e.g. left 4 with d.left 2 passes 6.
        CardView cardView = (CardView) this.second;
        CardView.a(cardView, left + cardView.d.left, top + cardView.d.top, right + cardView.d.right, bottom + cardView.d.bottom);
    }

    public final void setWorkState(WorkState state) {
        androidx.lifecycle.f0_2 liveData = (androidx.lifecycle.f0_2) this.first;
        boolean postNeeded = false;
        // Under the live data's lock, a main-thread post is scheduled only when the pending value
        // was still the f0_2.k sentinel, so several calls before the posted runnable runs just
        // replace f and post once.
        synchronized (liveData.a) {
            if (liveData.f == androidx.lifecycle.f0_2.k) {
                postNeeded = true;
            }
            liveData.f = state;
        }
        if (postNeeded) {
            MainThreadPoster.getInstance().post(liveData.j);
        }
        // v_2 states complete the WorkSink with the state and t_2 states complete it exceptionally
        // with their g; other states leave the sink untouched.
        if (state instanceof androidx.work.v_2) {
            ((WorkSink) this.second).set((androidx.work.v_2) state);
        } else if (state instanceof androidx.work.t_2) {
            ((WorkSink) this.second).setException(((androidx.work.t_2) state).g);
        }
    }

    /** 窗口有焦点时让目标视图获取焦点；视图不可见但持有焦点时转交给根视图 */
    public final void requestFocusIfNeeded() {
        // Acts only when second is non-null and the view in first has window focus.
        if (this.second != null && ((View) this.first).hasWindowFocus()) {
            View target = (View) this.first;
            target.setFocusable(true);
            target.setFocusableInTouchMode(true);
            if (target.isShown()) {
                target.requestFocus();
            } else if (target.hasFocus()) {
                View rootView = target.getRootView();
                if (rootView != null) {
                    rootView.requestFocus(33);
                }
            }
        }
    }

    @Override
    public String toString() {
        // Only kind 6 has its own text, printing first and second as lower and upper InsetValues.
        switch (this.kind) {
            case 6:
                return "Bounds{lower=" + ((InsetValues) this.first) + " upper=" + ((InsetValues) this.second) + "}";
            default:
                return super.toString();
        }
    }

    public final void putComponent(ComponentRef componentRef) {
        // The map is created on first use; the key is the ComponentKey class itself, so each call
        // replaces the previous ComponentRef.
        if (((Map) this.second) == null) {
            this.second = new HashMap();
        }
        ((Map) this.second).put(ComponentKey.class, componentRef);
    }

    /**
     * Leaves first null.
     */
    public MultiHolder(Object second, int kind) {
        this.kind = kind;
        this.second = second;
    }

    /**
     * The third argument is ignored; it only separates this signature from MultiHolder(Object,
     * int), and puts the value in first instead of second.
     */
    public MultiHolder(Object first, int kind, int unused) {
        this.kind = kind;
        this.second = null;
        this.first = first;
    }

    /**
     * Kind 25 keeps the view in first and rejects null.
     */
    public MultiHolder(View mOwnerView) {
        this.kind = 25;
        NullChecks.checkNotNullParameter(mOwnerView, "mOwnerView");
        this.first = mOwnerView;
    }

    /**
     * Kind 27 pairs the owner with a ViewStateSpec; kind 26 below pairs it with a ViewStateModel.
     */
    public MultiHolder(ViewOwner owner, ViewStateSpec spec) {
        this.kind = 27;
        this.first = owner;
        this.second = spec;
    }

    public MultiHolder(ViewOwner owner, ViewStateModel model) {
        this.kind = 26;
        this.first = owner;
        this.second = model;
    }

    public MultiHolder(int kind) {
        this.kind = kind;
        // Kinds 11, 12, 13 and 20 keep both slots null; 15 starts with an empty String and list,
        // 16 with an empty map, 17 with two Rects, and every other kind becomes a work-state
        // holder with live data in first and a WorkSink in second, set straight away to w_2.C1.
        switch (kind) {
            case 11:
            case 12:
            case 13:
            case 20:
                return;
            case 15:
                this.first = "";
                this.second = new ArrayList();
                return;
            case 16:
                this.second = new HashMap();
                return;
            case 17:
                this.first = new Rect();
                this.second = new Rect();
                return;
            default:
                this.first = new androidx.lifecycle.f0_2();
                this.second = new WorkSink();
                setWorkState(androidx.work.w_2.C1);
                return;
        }
    }

    public MultiHolder(TextView textView) {
        this.kind = 1;
        // getClass() forces a NullPointerException for a null TextView.
        textView.getClass();
        this.first = textView;
    }

    public MultiHolder(String value) {
        // Kind 8 with an empty second; getName() reads this string back.
        this(8, value, null);
    }

    public MultiHolder(EditText editText) {
        // Kind 0 keeps the EditText and a new delegate wrapping it, the layout filterKeyListener,
        // applyAttributes and onCreateInputConnection rely on.
        this.kind = 0;
        this.first = editText;
        this.second = new EditTextDelegate(editText);
    }

    public MultiHolder(Integer value, Number fallbackValue) {
        // Kind 29 rejects a null value or fallback.
        this.kind = 29;
        NullChecks.checkNotNullParameter(value, "value");
        NullChecks.checkNotNullParameter(fallbackValue, "fallbackValue");
        this.first = value;
        this.second = fallbackValue;
    }

    public MultiHolder(Integer value) {
        // The fallback defaults to 1.
        this(value, (Number) 1);
    }

    public MultiHolder(ArrayList colors, ArrayList positions) {
        // Kind 4 builds parallel color and stop arrays sized by colors; positions needs at least
        // as many entries, with every element an Integer or Float respectively, or the loop
        // throws.
        this.kind = 4;
        int size = colors.size();
        this.first = new int[size];
        this.second = new float[size];
        for (int i = 0; i < size; i++) {
            ((int[]) this.first)[i] = ((Integer) colors.get(i)).intValue();
            ((float[]) this.second)[i] = ((Float) positions.get(i)).floatValue();
        }
    }

    public MultiHolder(int startColor, int endColor) {
        this.kind = 4;
        // Two stops at 0 and 1.
        this.first = new int[]{startColor, endColor};
        this.second = new float[]{0.0f, 1.0f};
    }

    public MultiHolder(int startColor, int centerColor, int endColor) {
        this.kind = 4;
        // Three evenly spaced stops at 0, 0.5 and 1.
        this.first = new int[]{startColor, centerColor, endColor};
        this.second = new float[]{0.0f, 0.5f, 1.0f};
    }

    public MultiHolder(InsetContainer insetContainer) {
        // Kind 9: the Rect in first is the buffer applyWindowInsets fills on each call.
        this.kind = 9;
        this.second = insetContainer;
        this.first = new Rect();
    }

    public MultiHolder(FlowHolder flowHolder) {
        // Kind 28 keeps the flow holder in first and leaves second null.
        this.kind = 28;
        this.first = flowHolder;
    }

    public MultiHolder(RangeSpec rangeSpec, RangeSpec rangeSpec2) {
        this.kind = 18;
        // Kind 18; both getClass() calls reject null ranges before they are stored.
        rangeSpec.getClass();
        rangeSpec2.getClass();
        if (!(0.0f <= 0.0f)) {
            throw new IllegalArgumentException();
        }
        this.first = rangeSpec;
        this.second = rangeSpec2;
    }
}
