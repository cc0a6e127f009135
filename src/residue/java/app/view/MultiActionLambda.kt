/*
 * Runs one of many unrelated callbacks through a single function object, picking the action from
 * the integer kind fixed at construction and casting target to whatever that action expects.
 * invoke switches on kind and either performs a side effect and returns Unit, or computes a
 * Boolean, Cursor or looked-up value. checkMember, dispatchUpdate and applyFlag switch on the same
 * kind again, so each one only behaves as intended when called from the invoke branch of a
 * matching kind. A mismatch between kind, target and argument types shows up as a
 * ClassCastException at the first cast.
 */
package app.view

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.text.Spanned
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.Arrays
import java.util.LinkedHashMap
import app.builtins.ClassMappings
import app.callbacks.IndexedCallback
import app.common.Mappings
import app.compat.ViewNames
import app.core.BindingState
import app.core.CompositeLogId
import app.core.DelayedRunner
import app.data.Variable
import app.descriptors.ClassDescriptor
import app.descriptors.MemberDescriptor
import app.descriptors.Module
import app.dispatch2.ExpressionRuntime
import app.dispatch2.SwitchDispatcher
import app.disposables.SubscriptionHandle
import app.errors.ControllerAction
import app.errors.ErrorDetailsView
import app.errors.ErrorModel
import app.errors.ErrorTracker
import app.errors.ErrorViewController
import app.errors.HostViewAction
import app.filters.Filter
import app.focus.FocusHelper
import app.images.ImageDrawable
import app.items.ItemEntry
import app.javaload.JavaMappings
import app.javaload.PackageSettings
import app.labels.TextLabel
import app.metrics.Dimensions
import app.names.QualifiedName
import app.pager.PagerBinder
import app.reflection.ClassReference
import app.resolve.DescriptorUtils
import app.runtime.RuntimeNode
import app.runtime.RuntimeTree
import app.storage.DatabaseAccess
import app.structure.JavaClassInfo
import app.support.Helpers
import app.tags.ViewTag
import app.types.TypeHandle
import app.ui.CounterFrame
import app.ui.EllipsizingTextView
import app.variables.SharedVariableController
import app.variables.VariableController
import app.variables.VariableHandler
import app.variables.VariableRegistry
import app.widgets.ClippingView
import app.widgets.GridContainerView
import app.widgets.InputView
import app.widgets.InteractiveView
import app.widgets.InterceptAllListener
import app.widgets.PagerView
import app.widgets.PathView
import com.google.android.material.datepicker.m_2
import tj.yoqub.russian_lessons.R

/**
 * Function object whose behaviour is selected by [kind]; [target] is the object each kind acts on.
 */
internal class MultiActionLambda(
    val target: Any?,
    val kind: Int
) : (Any?) -> Any? {

    /**
     * Each branch casts arg and target to the types its kind expects; kinds outside 0..28 all fall
     * through to the package-settings lookup at the end.
     */
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                // Kind 0 records a ReadFailure only when an error is present, but in every case
                // removes the store's absolute path from the shared active-file set, holding
                // activeFilesLock so the removal cannot interleave with other threads using that
                // lock.
                val e = arg as Throwable?
                val store = target as DataStoreImpl
                if (e != null) {
                    store.state.value = ReadFailure(e)
                }
                synchronized(DataStoreImpl.activeFilesLock) {
                    DataStoreImpl.activeFiles.remove(store.file.absolutePath)
                }
                Unit
            }
            1 -> {
                // Kind 1 is a predicate over map entries: true when the name ViewNames gives for
                // the entry's View is contained in the target collection.
                val entry = arg as Map.Entry<*, *>
                val value = entry.value as View
                (target as Iterable<Any?>).contains(ViewNames.nameOf(value))
            }
            // Kind 2 appends target to the list passed as the argument.
            2 -> {
                (arg as MutableList<Any?>).add(target)
                Unit
            }
            // Kinds 3 and 6 both go through dispatchUpdate, which uses kind again to choose
            // between the SwitchDispatcher and VariableHandler targets.
            3 -> {
                dispatchUpdate(arg as Variable)
                Unit
            }
            4 -> {
                // Kind 4 removes the node from both tree indexes first, then releases its runtime
                // at most once: the released flag stops a second cancel and cleanup, and runtimes
                // with a SharedVariableController are skipped entirely.
                val node = arg as RuntimeNode
                val tree = target as RuntimeTree
                val runtime = node.runtime
                tree.byRuntime.remove(runtime)
                tree.byPath.remove(node.path)
                if (runtime.controller !is SharedVariableController && !runtime.released) {
                    runtime.released = true
                    runtime.subscription?.cancel()
                    runtime.controller.cleanup()
                }
                Unit
            }
            5 -> {
                val variableName = arg as String
                // Kind 5 forwards the variable name to every registry listener, in the listeners'
                // iteration order.
                for (listener in (target as VariableRegistry).listeners) {
                    listener.invoke(variableName)
                }
                Unit
            }
            6 -> {
                dispatchUpdate(arg as Variable)
                Unit
            }
            7 -> {
                // Kind 7 is a predicate that is true when the log id's tagId equals the id of the
                // target tag.
                val compositeLogId = arg as CompositeLogId
                compositeLogId.tagId == (target as ViewTag).id
            }
            // Kind 8 removes every callback and message posted on the runner's handler with this
            // map as its token.
            8 -> {
                (target as DelayedRunner).handler.removeCallbacksAndMessages(arg as Map<*, *>)
                Unit
            }
            9 -> {
                applyFlag(arg as Boolean)
                Unit
            }
            // Kind 10 returns true for any view that is not a PathView. A PathView with a non-null
            // path is stored in the target map under that path, so a later view with the same path
            // replaces an earlier one, and the branch returns false.
            10 -> {
                val currentView = arg as View
                if (currentView !is PathView) {
                    true
                } else {
                    val path = currentView.path
                    if (path != null) {
                        (target as MutableMap<Any?, Any?>)[path] = currentView
                    }
                    false
                }
            }
            11 -> {
                // Kind 11 swaps in the loaded bitmap, drops the placeholder and marks the drawable
                // as needing an update before invalidateSelf asks for a redraw.
                val bitmap = arg as Bitmap
                val drawable = target as ImageDrawable
                drawable.bitmap = bitmap
                drawable.placeholder = null
                drawable.needsUpdate = true
                drawable.invalidateSelf()
                Unit
            }
            12 -> {
                val v = (arg as Number).toLong()
                val grid = target as GridContainerView
                // Shifting right by 31 gives 0 for 0..Int.MAX_VALUE and -1 for Int.MIN_VALUE..-1;
                // any other result means v does not fit. For example, v = 3000000000 gives high =
                // 1, so columnCount becomes Int.MAX_VALUE, while v = -5 gives high = -1 and stays
                // -5.
                val high = v shr 31
                // Values outside the Int range are clamped to its bounds.
                grid.columnCount = if (high != 0L && high != -1L) {
                    if (v > 0L) Int.MAX_VALUE else Int.MIN_VALUE
                } else {
                    v.toInt()
                }
                Unit
            }
            // These kinds share applyFlag with kind 9; applyFlag picks the concrete target type
            // from kind.
            13, 14, 17, 18 -> {
                applyFlag(arg as Boolean)
                Unit
            }
            15 -> {
                (target as EllipsizingTextView).ellipsis = arg as Spanned
                Unit
            }
            16 -> {
                (target as TextView).setText(arg as Spanned, TextView.BufferType.NORMAL)
                Unit
            }
            19 -> {
                // Kind 19 sets an offscreen limit of 1 only on the first and last page and -1, the
                // ViewPager2 default, elsewhere. With 5 pages, positions 0 and 4 get 1 and
                // position 2 gets -1; with a single page, position 0 gets 1.
                val position = (arg as Number).toInt()
                val binder = target as PagerBinder
                (binder.view as PagerView).viewPager.offscreenPageLimit =
                    if (position == 0 || position == binder.model.pages.itemCount() - 1) 1 else -1
                Unit
            }
            20 -> {
                // Kind 20 renders an ErrorModel into the controller's root view, either as a full
                // details overlay or as a small counter badge, reusing existing views when
                // possible.
                val model = arg as ErrorModel
                val controller = target as ErrorViewController
                val previous = controller.lastModel
                val showDetails = model.showDetails
                val root = controller.root
                // On the first model, or when showDetails flips, both the badge and the details
                // view are removed so the new mode starts from nothing; with an unchanged mode the
                // existing views are kept.
                if (previous == null || previous.showDetails != showDetails) {
                    val counter = controller.counterFrame
                    if (counter != null) {
                        root.removeView(counter)
                    }
                    controller.counterFrame = null
                    val details = controller.detailsView
                    if (details != null) {
                        root.removeView(details)
                    }
                    controller.detailsView = null
                }
                val warningCount = model.warningCount
                val errorCount = model.errorCount
                if (showDetails) {
                    val source = controller.source
                    if (controller.detailsView == null) {
                        val context: Context = root.context
                        val hostView = source.hostView
                        val detailsView = ErrorDetailsView(
                            context,
                            HostViewAction(hostView, 0),
                            ControllerAction(controller, 0),
                            ControllerAction(controller, 1)
                        )
                        // Width and height of -1 are MATCH_PARENT, so the details overlay covers
                        // the whole root.
                        root.addView(detailsView, ViewGroup.LayoutParams(-1, -1))
                        controller.detailsView = detailsView
                    }
                    val shownDetails = controller.detailsView
                    if (shownDetails != null) {
                        var text = model.warningDetails
                        val errors = model.errorDetails
                        // Both counts positive gives errors, a blank line, then warnings. Zero
                        // warnings gives the error text alone. Errors at zero with warnings
                        // present keeps the warning text alone.
                        if (errorCount > 0 && warningCount > 0) {
                            text = errors + "\n\n" + text
                        } else if (warningCount <= 0) {
                            text = errors
                        }
                        shownDetails.messageView.text = text
                    }
                    val monitoredDetails = controller.detailsView
                    if (monitoredDetails != null) {
                        // Controllers are keyed by node path; the root runtime's controller is
                        // inserted first so it leads the LinkedHashMap's iteration order.
                        val store = source.hostView.runtimeStore
                        val controllers: Map<String, VariableController>
                        if (store == null) {
                            // With no runtime store the map is empty, so the change check below
                            // finds nothing and the monitor is left as it was.
                            controllers = emptyMap()
                        } else {
                            val nodes = store.tree.byPath
                            val pairs = ArrayList<Pair<String, ExpressionRuntime>>(nodes.size)
                            for (entry in nodes.entries) {
                                pairs.add(Pair(entry.key, entry.value.runtime))
                            }
                            val runtimes = pairs.toMap()
                            val collected = LinkedHashMap<String, VariableController>()
                            val rootRuntime = store.rootRuntime
                            if (rootRuntime != null) {
                                collected[""] = rootRuntime.controller
                            }
                            for (entry in runtimes.entries) {
                                collected[entry.key] = entry.value.controller
                            }
                            controllers = collected
                        }
                        val monitor = monitoredDetails.variableMonitor
                        val current = monitor.controllers
                        // Only rebuild the monitored variables when some controller changed.
                        if (controllers.entries.any { current[it.key] != it.value }) {
                            // known is taken before monitor.controllers is replaced, so only
                            // controllers not monitored before get a new subscription and a
                            // re-render does not subscribe the same controller twice.
                            val known = monitor.controllers.values.toSet()
                            monitor.controllers = controllers
                            val added = LinkedHashMap<String, VariableController>()
                            for (entry in controllers.entries) {
                                if (!known.contains(entry.value)) {
                                    added[entry.key] = entry.value
                                }
                            }
                            for (entry in added.entries) {
                                val key = entry.key
                                val variableController = entry.value
                                val names = variableController.variables().map { it.name }
                                variableController.subscribe(names, IndexedCallback(18, monitor, key), false)
                            }
                            // The variable table is cleared and refilled from all monitored
                            // controllers, keyed by (path, variable name), before notifyChanged is
                            // called.
                            monitor.variables.clear()
                            for (entry in monitor.controllers.entries) {
                                val key = entry.key
                                for (variable in entry.value.variables()) {
                                    monitor.variables[Pair(key, variable.name)] = variable
                                }
                            }
                            monitor.notifyChanged()
                        }
                    }
                } else {
                    // In counter mode the badge is created lazily when there is counter text or
                    // the controller is always visible; otherwise any existing badge is removed.
                    val counterLength = model.counterText.length
                    var background = R.drawable.error_counter_background
                    if (counterLength > 0 || controller.alwaysVisible) {
                        if (controller.counterFrame == null) {
                            val context: Context = root.context
                            val counterView = TextLabel(context, null)
                            counterView.setBackgroundResource(R.drawable.error_counter_background)
                            counterView.textSize = 12.0f
                            // -16777216 is 0xFF000000, opaque black, and gravity 17 is
                            // Gravity.CENTER.
                            counterView.setTextColor(-16777216)
                            counterView.gravity = 17
                            counterView.elevation = counterView.resources.getDimension(R.dimen.div_shadow_elevation)
                            counterView.setOnClickListener(m_2(controller, 4))
                            val displayMetrics: DisplayMetrics = root.context.resources.displayMetrics
                            // The badge is a 24dp square with 8dp margins on every side, placed in
                            // a CounterFrame added to the root at MATCH_PARENT size.
                            val size = Dimensions.toPx(24, displayMetrics)
                            val params = ViewGroup.MarginLayoutParams(size, size)
                            val margin = Dimensions.toPx(8, displayMetrics)
                            params.topMargin = margin
                            params.leftMargin = margin
                            params.rightMargin = margin
                            params.bottomMargin = margin
                            val frame = CounterFrame(root.context, null, 0)
                            frame.addView(counterView, params)
                            root.addView(frame, -1, -1)
                            controller.counterFrame = frame
                        }
                    } else {
                        val counter = controller.counterFrame
                        if (counter != null) {
                            root.removeView(counter)
                        }
                        controller.counterFrame = null
                    }
                    val frame: ViewGroup? = controller.counterFrame
                    val child: View? = frame?.getChildAt(0)
                    if (child is TextLabel) {
                        child.text = model.counterText
                        // Both counts positive selects the combined background, both zero the
                        // neutral one, and warnings alone the warning one. Any other case, such as
                        // 0 warnings and 3 errors, keeps error_counter_background.
                        if (warningCount > 0 && errorCount > 0) {
                            background = R.drawable.warning_error_counter_background
                        } else if (warningCount == 0 && errorCount == 0) {
                            background = R.drawable.neutral_counter_background
                        } else if (warningCount > 0) {
                            background = R.drawable.warning_counter_background
                        }
                        child.setBackgroundResource(background)
                    }
                }
                // lastModel is stored last so the next call's mode-change check compares against
                // this model.
                controller.lastModel = model
                Unit
            }
            21 -> {
                // Kind 21 closes the previous subscription, attaches the observer to the collector
                // for the new binding's tag and data, refreshes it, and pushes the current errors
                // and warnings to the observer right away. It then keeps a handle so the next
                // binding can detach it.
                val binding = arg as BindingState
                val source = (target as ErrorTracker).source
                source.subscription?.close()
                val data = binding.data
                val collector = source.collectors.collectorFor(binding.tag, data)
                val observer = source.observer
                collector.observers.add(observer)
                collector.refresh()
                observer.invoke(collector.errors, collector.warnings)
                source.subscription = SubscriptionHandle(2, collector, observer)
                Unit
            }
            22 -> {
                (arg as RecyclerView).setRecycledViewPool(target as RecyclerView.RecycledViewPool)
                Unit
            }
            23 -> {
                // Kind 23 is inverted: true for entries whose key the filter does not match.
                !(target as Filter).matches((arg as ItemEntry).key)
            }
            24 -> {
                val database = arg as DatabaseAccess
                // Kind 24 builds one "?" placeholder per id and passes the ids as bound arguments;
                // three ids give "IN (?, ?, ?)". The cursor is returned open, so closing it is
                // left to whoever receives it.
                val ids = (target as Set<*>).map { it.toString() }
                val query = "\n" +
                        "    SELECT raw_json_id, raw_json_data\n" +
                        "    FROM raw_json\n" +
                        "    WHERE raw_json_id IN\n " + ids.joinToString(", ", "(", ")") { "?" }
                val cursor: Cursor = database.db.rawQuery(query, ids.toTypedArray())
                cursor
            }
            25 -> {
                // Kinds 25 and 28 both go through checkMember, which branches on kind again.
                checkMember(arg as MemberDescriptor)
            }
            26 -> {
                (arg as Module).resolver().findClass((target as ClassReference).classId())
            }
            27 -> {
                // Kind 27 rejects every synthetic method and accepts every other method of a
                // non-enum class. For enums it rejects only the implicit values() with no
                // parameters and valueOf(String); overloads with other parameters are accepted.
                val m = arg as Method
                var result = false
                if (!m.isSynthetic) {
                    if ((target as JavaClassInfo).klass.isEnum) {
                        val name = m.name
                        if (name == "values") {
                            val parameterTypes = m.parameterTypes
                            if (parameterTypes.size != 0) {
                                result = true
                            }
                        } else if (name != "valueOf" || !Arrays.equals(
                                m.parameterTypes,
                                arrayOf<Class<*>>(String::class.java)
                            )
                        ) {
                            result = true
                        }
                    } else {
                        result = true
                    }
                }
                result
            }
            28 -> {
                checkMember(arg as MemberDescriptor)
            }
            else -> {
                // Only settings keyed by the name itself or by its parent are candidates; a root
                // name has no parent, so only an exact key can match it.
                val name = arg as QualifiedName
                val values = (target as PackageSettings).values
                val matching = LinkedHashMap<QualifiedName, Any?>()
                for (entry in values.entries) {
                    val key = entry.key
                    if (name != key && (if (name.isRoot()) null else name.parent()) != key) {
                        continue
                    }
                    matching[entry.key] = entry.value
                }
                var result: Any? = null
                if (matching.isNotEmpty()) {
                    // The entry whose name leaves the shortest remainder is the closest match.
                    val closest = matching.entries.minByOrNull { Helpers.tail(it.key, name).asString().length }
                    if (closest != null) {
                        result = closest.value
                    }
                }
                result
            }
        }
    }

    /**
     * For kind 25, true only when member.kind() is 1 and the owning class's fully qualified name
     * is a key of ClassMappings.mappedClasses; the owner is cast to ClassDescriptor. The other
     * branch ignores the member and checks the target TypeHandle's key in JavaMappings.knownNames.
     */
    fun checkMember(member: MemberDescriptor): Boolean {
        return when (kind) {
            25 -> {
                if (member.kind() == 1) {
                    val owner = member.containingDeclaration() as ClassDescriptor
                    ClassMappings.mappedClasses.containsKey(DescriptorUtils.fqNameOf(owner))
                } else {
                    false
                }
            }
            else -> {
                JavaMappings.knownNames.containsKey(Mappings.keyOf(target as TypeHandle))
            }
        }
    }

    /**
     * For kind 3, the dispatcher's entry for the variable name is copied with toList so the loop
     * is not affected by changes to the map during listener calls. Each selector's pending mark is
     * cleared before its listeners run; the other branch passes the variable to a VariableHandler.
     */
    fun dispatchUpdate(variable: Variable) {
        when (kind) {
            3 -> {
                val d = target as SwitchDispatcher
                val type = d.map[variable.name]
                val handlers = type?.toList()
                if (handlers != null) {
                    for (o in handlers!!) {
                        val selector = o as String
                        d.pending.remove(selector)
                        val listeners = d.handlers[selector]
                        if (listeners != null) {
                            for (listener in listeners) {
                                listener.invoke()
                            }
                        }
                    }
                }
            }
            else -> {
                (target as VariableHandler).handle(variable)
            }
        }
    }

    /**
     * For kind 9, turning clipping off also calls setClipChildren(false) on a ViewGroup parent;
     * turning it on does not restore the parent's setting.
     */
    fun applyFlag(flag: Boolean) {
        when (kind) {
            9 -> {
                val group = target as ViewGroup
                (group as ClippingView).needClipping = flag
                val p: ViewParent? = group.parent
                if (!flag && p is ViewGroup) {
                    p.setClipChildren(false)
                }
            }
            // An input being disabled first releases focus if it holds it, and only then is marked
            // disabled.
            13 -> {
                if (!flag) {
                    val view = target as InputView
                    if (view.isFocused) {
                        FocusHelper.releaseFocus(view)
                    }
                }
                (target as InputView).enabled = flag
            }
            14 -> {
                (target as InteractiveView).interactive = flag
            }
            // Kind 18 falls to the else branch, where true installs InterceptAllListener on the
            // pager and false removes any intercept listener.
            17 -> {
                // This target has no state that depends on the flag.
            }
            else -> {
                (target as PagerView).setOnInterceptTouchEventListener(if (flag) InterceptAllListener else null)
            }
        }
    }

}
