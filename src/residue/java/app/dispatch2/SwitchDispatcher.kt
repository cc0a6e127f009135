/*
 * Routes many unrelated one-argument callbacks through a single function object: an integer kind
 * picks the behaviour, and the two captured values, receiver and context, are cast to whatever
 * that kind needs. invoke handles some kinds inline and hands others to helper methods, which
 * switch on kind again. Each helper only does the right thing for the kinds that invoke routes to
 * it. The kinds cover variable and view updates, completing a future, unlocking, Java and
 * deserialized class lookup, and type-qualifier enhancement, so the same three constructor values
 * must always be paired with a matching kind.
 */
package app.dispatch2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import annotations.AnnotationModel
import bindings.BindingKey
import bindings.VariableBinding
import bindings.VariableRegistry
import builtins.AnnotationNames
import builtins.BuiltInTypes
import classloading.ClassLoading
import descriptorimpl.AccessorFunction
import descriptorimpl.SyntheticEntryDescriptor
import descriptors.ClassDescriptor
import descriptors.SourceElements
import deserialized.DeserializedAnnotations
import deserialized.DeserializedClass
import dispatch.PairDispatcher
import divcore.ItemAccumulator
import divcore.VisibilityApplier
import divmodel.ContainerDiv
import divmodel.ContainerOrientation
import divmodel.ImageScale
import divmodel.StateItem
import divmodel.Visibility
import divtabs.TabsState
import divview.DivViewHandle
import divviews.ImageLoadingView
import divviews.InputView
import divviews.LinearContainerView
import divviews.ScalableImageView
import divviews.TabsLayout
import divviews.WrapContainerView
import enhancement.QualifierSet
import enhancement.TypeEnhancementInfo
import enhancement.TypeWithQualifiers
import entries.EntryIndex
import errors.ErrorReporter
import expressions.ExpressionContext
import expressions.ExpressionResolver
import futures.CompletionHandle
import handlers.MainLooperContext
import header.ClassHeaderKind
import imageload.LoadedImage
import imagescale.ImageScaling
import java.util.concurrent.CancellationException
import javacomponents.JavaResolverComponents
import javacontext.TestWebViewBinding
import javaqualifiers.QualifierApplicability
import kotlin.NoWhenBranchMatchedException
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlinclass.FoundKotlinClass
import lazyannotations.LazyAnnotation
import lazyjava.ClassLookupFound
import lazyjava.ClassLookupMissing
import lazyjava.ClassLookupSkipped
import lazyjava.FindClassRequest
import lazyjava.JavaClassMembers
import lazyjava.JavaPackageMembers
import lazyjava.LazyJavaAnnotation
import lazyjava.LazyJavaClass
import lazyjava.ScopeDispatcher
import metadata.MetadataVersion
import names.ClassId
import names.Name
import observers.ChangeCallback
import observers.VariableController
import org.json.JSONArray
import rawjson.InsertRawJsonsStatement
import rawjson.StatementCallbacks
import reflectjava.JavaMemberModel
import reflectjava.ReflectClassIds
import reflectjava.ReflectJavaClass
import refs.ElementRef
import resolution.ViewCompat
import resolveutil.DescriptorClassIds
import runtime.KotlinClassLocator
import runtime.LoadedKotlinClass
import runtime.SourceFactory
import signatures.QualifierContext
import storage.LockedLazyValue
import storage.LockingStorageManager
import storage.NonNullLazyValue
import support.AsyncValue
import support.ViewChildren
import sync.OwnedLock
import textinput.EditState
import tj.yoqub.russian_lessons.R
import types.TypeModel
import typesystem.TypeSystemOperations
import variables.ArrayVariable
import variables.Variable
import viewpager.TabPager
import viewsupport.TagHelper

/**
 * The meaning and type of receiver and context depend entirely on kind, and they are cast each
 * time they are used. Constructing with a kind whose branch expects different types fails with a
 * ClassCastException on the first call. Lambda<Any?>(1) declares an arity of one, matching invoke.
 */
class SwitchDispatcher(
    @JvmField val kind: Int,
    @JvmField val receiver: Any?,
    @JvmField val context: Any?
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * The return value depends on the kind. Kinds 5, 14 and 25 return a Boolean, 21 and 26 return
     * a list (26 may return null), 22, 23 and 27 return a descriptor or null, 24 returns a
     * QualifierSet, 2 returns the variable, and the rest return Unit.
     */
    override fun invoke(obj: Any?): Any? {
        return when (kind) {
            // For kind 0 a null argument means success, and a non-null one means cancellation or
            // failure.
            0 -> { onCompletion(obj as Throwable?); Unit }
            1 -> { mutateList(obj as MutableList<Any?>); Unit }
            // Kind 2 replaces an array variable's value with the result of the context transform.
            // A variable that is not an array, or whose value is not a JSONArray, is reported
            // against the receiver's view instead. The same variable is returned on every path.
            2 -> {
                val variable = obj as Variable
                if (variable is ArrayVariable) {
                    val arrayValue = variable.getValue() as? JSONArray
                    if (arrayValue != null) {
                        // The transform's result is cast to JSONArray, so a transform returning
                        // any other type throws here rather than storing a wrong value.
                        variable.set((context as (Any?) -> Any?).invoke(arrayValue) as JSONArray)
                    } else {
                        val view = (receiver as DivViewHandle).getView()
                        ErrorReporter.reportError(view, IllegalArgumentException("Invalid variable value"))
                    }
                } else {
                    val view = (receiver as DivViewHandle).getView()
                    ErrorReporter.reportError(view, IllegalArgumentException("Action requires array variable"))
                }
                variable
            }
            3 -> { onVariableChanged(obj as Variable); Unit }
            4 -> { onVariableChanged(obj as Variable); Unit }
            // Kind 5 always returns true. Only a ContainerDiv contributes, by appending its
            // evaluated items expression to the end of the receiver deque; any other argument is
            // passed over without stopping the caller.
            5 -> {
                if (obj is ContainerDiv) {
                    (receiver as ArrayDeque<Any?>).addLast(obj.value.itemsExpression.evaluate(context as ExpressionResolver))
                }
                true
            }
            // The loaded image is handed to the receiver callback first, and only then is the
            // view's load-reference tag cleared.
            6 -> {
                (receiver as (Any?) -> Any?).invoke(obj as LoadedImage)
                (context as ImageLoadingView).setTag(R.id.bitmap_load_references_tag, null)
                Unit
            }
            7 -> { setStateValue(obj as String); Unit }
            // Kinds 8 and 9 share setOrientation, which picks the view type by kind.
            8, 9 -> { setOrientation(obj as ContainerOrientation); Unit }
            10 -> {
                val scale = obj as ImageScale
                (context as ScalableImageView).setImageScale(ImageScaling.toScaleType(scale))
                Unit
            }
            // Kind 11 always stores the incoming state in the receiver ref, so a null state clears
            // it. Only a non-null state is copied into the input. The text is set before the
            // selection so that the cursor index applies to the new text.
            11 -> {
                val editState = obj as EditState?
                (receiver as Ref.ObjectRef<Any?>).element = editState
                if (editState != null) {
                    val input = context as InputView
                    input.setText(editState.text())
                    input.setSelection(editState.cursor)
                }
                Unit
            }
            12 -> { setStateValue(obj as String); Unit }
            // The Number is widened to Long before setCurrentTab, which for kind 13 ignores it.
            13 -> { setCurrentTab((obj as Number).toLong()); Unit }
            // Kind 14 is a predicate: it is true when the item's state id, evaluated with the
            // receiver resolver, equals the context string. For example, an id evaluating to
            // "open" with context "open" gives true.
            14 -> {
                val item = obj as StateItem
                item.stateId.evaluate(receiver as ExpressionResolver) == context as String
            }
            15 -> {
                // The ElementRef is read at each call, so the visibility goes to whatever element
                // it holds at that moment.
                val visibility = obj as Visibility
                (receiver as VisibilityApplier).applyVisibility((context as ElementRef).element, visibility)
                Unit
            }
            16 -> { setCurrentTab((obj as Number).toLong()); Unit }
            17 -> { setStateValue(obj as String); Unit }
            18 -> { onVariableChanged(obj as Variable); Unit }
            // Kind 19 folds the largest measurement over all children into the receiver IntRef. It
            // calls the measure function with (layoutManager, child). For example, a start of 0
            // and child results of 40, 72 and 55 leave 72. If the layout manager is null, children
            // are skipped and the ref is unchanged.
            19 -> {
                val recyclerView = obj as RecyclerView
                val largest = receiver as Ref.IntRef
                val measure = context as (Any?, Any?) -> Any?
                for (view in ViewChildren.of(recyclerView)) {
                    val layoutManager = recyclerView.getLayoutManager()
                    if (layoutManager != null) {
                        largest.element = Math.max(largest.element, (measure.invoke(layoutManager, view) as Number).toInt())
                    }
                }
                Unit
            }
            20 -> { mutateList(obj as MutableList<Any?>); Unit }
            // Kind 21 returns just the accessor when its name matches. Otherwise it looks the name
            // up in the context scope and returns inherited functions followed by declared ones.
            21 -> {
                val accessorName = obj as Name
                val function = receiver as AccessorFunction
                if (function.getName() == accessorName) {
                    listOf(function)
                } else {
                    val scope = context as JavaClassMembers
                    val declared = JavaClassMembers.declaredFunctionsNamed(scope, accessorName)
                    JavaClassMembers.inheritedFunctionsNamed(scope, accessorName) + declared
                }
            }
            22 -> { findClassifier(obj as Name) }
            // Kind 23 resolves a class requested from a package scope. It first asks the Kotlin
            // class finder for a compiled Kotlin class, by the Java class's fq name if the request
            // carries one, or else by package-plus-name ClassId. A found class with a CLASS header
            // is deserialized. If nothing usable is found, a Java class in the same package is
            // wrapped lazily. The result is null when neither path yields a class.
            23 -> {
                val request = obj as FindClassRequest
                val packageScope = receiver as JavaPackageMembers
                val packageFqName = packageScope.packageFragment.fqName
                val requestedName = request.name
                val classId = ClassId(packageFqName, requestedName)
                val scopeContext = packageScope.resolveContext
                var javaClass = request.javaClass
                val finderResult = if (javaClass != null) {
                    val kotlinClassFinder = ((context as TestWebViewBinding).components as JavaResolverComponents).kotlinClassFinder
                    (scopeContext.components as JavaResolverComponents).deserializedDescriptorResolver.components().configuration
                    (kotlinClassFinder as KotlinClassLocator).findByName((javaClass as ReflectJavaClass).fqName().asString())
                } else {
                    val kotlinClassFinder = ((context as TestWebViewBinding).components as JavaResolverComponents).kotlinClassFinder
                    (scopeContext.components as JavaResolverComponents).deserializedDescriptorResolver.components().configuration
                    (kotlinClassFinder as KotlinClassLocator).findByClassId(classId, MetadataVersion.INSTANCE)
                }
                // Any finder result other than FoundKotlinClass counts as no binary class.
                val binaryClass = (finderResult as? FoundKotlinClass)?.binaryClass
                val binaryClassId = if (binaryClass != null) ReflectClassIds.classId((binaryClass as LoadedKotlinClass).klass) else null
                var result: Any? = null
                // Only top-level, non-local classes are resolved here
                if (binaryClassId == null || binaryClassId.relativeName.parent().isRoot() && !binaryClassId.isLocal) {
                    // The lookup starts as Missing and stays so when nothing binary was found, or
                    // when a CLASS header has no readable data or descriptor; that leads to the
                    // Java fallback. Skipped is used for non-CLASS headers and yields null without
                    // trying Java.
                    var lookup: Any = ClassLookupMissing.INSTANCE
                    if (binaryClass != null) {
                        val loadedClass = binaryClass as LoadedKotlinClass
                        if (loadedClass.header.kind == ClassHeaderKind.CLASS) {
                            val resolver = (scopeContext.components as JavaResolverComponents).deserializedDescriptorResolver
                            val classData = resolver.readClassData(binaryClass)
                            val descriptor = if (classData == null) {
                                null
                            } else {
                                resolver.components().classDeserializer.deserializeClass(ReflectClassIds.classId(loadedClass.klass), classData)
                            }
                            if (descriptor != null) {
                                lookup = ClassLookupFound(descriptor)
                            }
                        } else {
                            lookup = ClassLookupSkipped.INSTANCE
                        }
                    }
                    if (lookup is ClassLookupFound) {
                        result = lookup.descriptor
                    } else if (lookup !is ClassLookupSkipped) {
                        // Only the three lookup states are expected; any other value throws.
                        if (lookup !is ClassLookupMissing) {
                            throw NoWhenBranchMatchedException()
                        }
                        // Fall back to loading the Java class by its binary name
                        if (javaClass == null) {
                            val classFinder = ((context as TestWebViewBinding).components as JavaResolverComponents).classFinder
                            val classPackage = classId.getPackageFqName()
                            // Nested segments use '$' for class loading. For example, package a.b
                            // with relative name Outer.Inner gives "a.b.Outer$Inner", and the root
                            // package gives just "Outer$Inner".
                            val relativeName = classId.getRelativeClassName().asString().replace('.', '$')
                            val binaryName = if (!classPackage.isRoot()) classPackage.asString() + "." + relativeName else relativeName
                            val loaded = ClassLoading.tryLoadClass(classFinder.classLoader, binaryName)
                            javaClass = if (loaded != null) ReflectJavaClass(loaded) else null
                        }
                        val candidate = javaClass
                        if (candidate != null) {
                            val javaFqName = (candidate as ReflectJavaClass).fqName()
                            // The Java class is accepted only when its parent fq name equals this
                            // fragment's package. A class from another package, or one with a root
                            // or null name, leaves the result null.
                            if (javaFqName != null && !javaFqName.isRoot()) {
                                val fragment = packageScope.packageFragment
                                if (javaFqName.parent() == fragment.fqName) {
                                    val resolveContext = context as TestWebViewBinding
                                    result = LazyJavaClass(resolveContext, fragment, candidate, null)
                                }
                            }
                        }
                    }
                }
                result
            }
            24 -> {
                // Kind 24 picks the qualifiers for a parameter index, preferring the enhancement
                // info's entry. Failing that, it uses the context array element when the index is
                // in bounds. For example, index 3 on a three-element array gives
                // QualifierSet.NONE, as does a negative index.
                val index = (obj as Number).toInt()
                val info = receiver as TypeEnhancementInfo?
                val fromInfo = info?.parametersInfo?.get(index) as QualifierSet?
                if (fromInfo != null) {
                    fromInfo
                } else {
                    val qualifiers = context as Array<QualifierSet>
                    if (index >= 0 && index <= qualifiers.size - 1) qualifiers[index] else QualifierSet.NONE
                }
            }
            // Kind 25 decides whether an annotation acts as type-use. A lazy annotation is
            // resolved before it is inspected.
            25 -> {
                val enhancementContext = receiver as QualifierContext
                val type = (context as TypeWithQualifiers).type
                val annotation = obj as AnnotationModel
                if (annotation is LazyAnnotation) {
                    annotation.forceResolve()
                }
                if (annotation is LazyJavaAnnotation) {
                    // Returning here leaves invoke itself with true. This happens for type-use
                    // Java annotations, or whenever the context applies to type parameter bounds.
                    if (annotation.isTypeUse || enhancementContext.applicability == QualifierApplicability.TYPE_PARAMETER_BOUNDS) {
                        return true
                    }
                }
                // The TARGET check runs only for types whose classifier
                // BuiltInTypes.arrayElementKind recognises. A missing TARGET argument, or one with
                // no enum names, falls through to false.
                if (type != null) {
                    val classifier = (type as TypeModel).typeConstructor().declarationDescriptor()
                    if (classifier != null && BuiltInTypes.arrayElementKind(classifier) != null) {
                        val qualifierResolver = enhancementContext.qualifierResolver()
                        val argument = qualifierResolver.argumentValue(annotation, AnnotationNames.TARGET)
                        if (argument != null) {
                            val targetNames = qualifierResolver.enumValueNames(argument, false)
                            // When targets are present, the answer is whether "TYPE" is among
                            // them: [FIELD, METHOD] gives false and [TYPE, FIELD] gives true.
                            if (!targetNames.isEmpty()) {
                                for (targetName in targetNames) {
                                    if (targetName == "TYPE") {
                                        return true
                                    }
                                }
                                return false
                            }
                        }
                    }
                }
                false
            }
            // Kind 26 builds the child entries for a type's arguments, each paired with its type
            // parameter. When raw arguments are skipped and the type is a raw flexible type, it
            // returns null so no children are produced. It also returns null when the type, its
            // constructor or its parameters are missing.
            26 -> {
                val item = obj as TypeWithQualifiers
                val enhancementContext = receiver as QualifierContext
                val skipRawArguments = enhancementContext.skipRawArguments
                val type = item.type
                if (skipRawArguments) {
                    val rawType = if (type != null) {
                        val typeSystem = context as TypeSystemOperations
                        val flexibleType = typeSystem.asFlexibleType(type)
                        if (flexibleType != null) typeSystem.asRawType(flexibleType) else null
                    } else {
                        null
                    }
                    if (rawType != null) {
                        return null
                    }
                }
                var arguments: List<TypeWithQualifiers>? = null
                if (type != null) {
                    val typeSystem = context as TypeSystemOperations
                    val typeConstructor = typeSystem.typeConstructor(type)
                    if (typeConstructor != null) {
                        val parameters = typeSystem.parameters(typeConstructor)
                        if (parameters != null) {
                            // zip pairs parameters with arguments position by position and stops
                            // at the shorter list. A star projection keeps the outer qualifiers
                            // with a null type, while any other argument merges the outer
                            // qualifiers with its own annotations.
                            arguments = parameters.zip(typeSystem.arguments(type)) { parameter, argument ->
                                val qualifiers = item.qualifiers
                                if (typeSystem.isStarProjection(argument)) {
                                    TypeWithQualifiers(null, qualifiers, parameter)
                                } else {
                                    val argumentType = typeSystem.argumentType(argument)
                                    val merged = enhancementContext.qualifierResolver().mergeQualifiers(qualifiers, argumentType.getAnnotations())
                                    TypeWithQualifiers(argumentType, merged, parameter)
                                }
                            }
                        }
                    }
                }
                arguments
            }
            27 -> { findClassifier(obj as Name) }
            // Kind 28 and every kind not listed above go to onCompletion.
            28 -> { onCompletion(obj as Throwable?); Unit }
            else -> { onCompletion(obj as Throwable?); Unit }
        }
    }

    /**
     * For kind 0, this settles the receiver's future: cancel(true) on a CancellationException,
     * setException on any other throwable, or set with the context's completed value on null.
     * attemptedSetting is marked before each attempt. The handle's tag, future and
     * cancellationFuture are cleared only when the delegate accepts the outcome, so a future that
     * was already done keeps them. Kind 28 removes the context runnable from the handler. Any
     * other kind unlocks the receiver lock with context as the owner.
     */
    fun onCompletion(th: Throwable?) {
        when (kind) {
            0 -> {
                if (th != null) {
                    if (th is CancellationException) {
                        val completer = receiver as CompletionHandle
                        completer.attemptedSetting = true
                        val future = completer.future
                        if (future != null && future.delegate.cancel(true)) {
                            completer.tag = null
                            completer.future = null
                            completer.cancellationFuture = null
                        }
                    } else {
                        val completer = receiver as CompletionHandle
                        completer.attemptedSetting = true
                        val future = completer.future
                        if (future != null && future.delegate.setException(th)) {
                            completer.tag = null
                            completer.future = null
                            completer.cancellationFuture = null
                        }
                    }
                } else {
                    val completer = receiver as CompletionHandle
                    val value = (context as AsyncValue).completed()
                    completer.attemptedSetting = true
                    val future = completer.future
                    if (future != null && future.delegate.set(value)) {
                        completer.tag = null
                        completer.future = null
                        completer.cancellationFuture = null
                    }
                }
            }
            28 -> { (receiver as MainLooperContext).handler.removeCallbacks(context as Runnable) }
            else -> { (receiver as OwnedLock).unlock(context) }
        }
    }

    /**
     * Kind 22 looks a name up in a Java class scope. Nested class names are loaded through the
     * class loader and wrapped as a lazy Java class owned by the scope's owner. Generated names
     * come from the synthetic parts provider, and entry-index members become synthetic entry
     * descriptors. Any other kind looks the name up in a deserialized class's entry index.
     */
    fun findClassifier(name: Name): ClassDescriptor? {
        return when (kind) {
            22 -> {
                val scope = receiver as JavaClassMembers
                val owner = scope.ownerDescriptor
                if ((scope.nestedClassNames.invoke() as Set<*>).contains(name)) {
                    val resolveContext = context as TestWebViewBinding
                    val classFinder = (resolveContext.components as JavaResolverComponents).classFinder
                    // The owner must have a class id; a null here throws.
                    val ownerClassId = DescriptorClassIds.classIdOf(owner)!!
                    val nestedClassId = ownerClassId.createNestedClassId(name)
                    val packageFqName = nestedClassId.getPackageFqName()
                    // Nested names are joined with '$'. For example, owner a.Outer and name Inner
                    // give "a.Outer$Inner".
                    val relativeName = nestedClassId.getRelativeClassName().asString().replace('.', '$')
                    val binaryName = if (!packageFqName.isRoot()) {
                        "${packageFqName.asString()}.${relativeName}"
                    } else {
                        relativeName
                    }
                    val loadedClass = ClassLoading.tryLoadClass(classFinder.classLoader, binaryName)
                    val javaClass = if (loadedClass != null) ReflectJavaClass(loadedClass) else null
                    if (javaClass != null) {
                        LazyJavaClass(resolveContext, owner, javaClass, null)
                    } else {
                        null
                    }
                } else if ((scope.generatedClassNames.invoke() as Set<*>).contains(name)) {
                    val resolveContext = context as TestWebViewBinding
                    val generated = buildList<ClassDescriptor> {
                        ((resolveContext.components as JavaResolverComponents).syntheticPartsProvider as NestedClassGenerator)
                            .generateNestedClass(resolveContext, owner, name, this)
                    }
                    // Exactly one generated class is expected: none gives null, and two or more
                    // throw, listing them.
                    when (generated.size) {
                        0 -> null
                        1 -> generated.single()
                        else -> throw IllegalStateException(("Multiple classes with same name are generated: $generated").toString())
                    }
                } else {
                    val member = (scope.entryIndex.invoke() as Map<*, *>)[name] as JavaMemberModel?
                    if (member != null) {
                        val resolveContext = context as TestWebViewBinding
                        val storageManager = resolveContext.storageManager()
                        // The scope's entry names are supplied lazily through the storage manager
                        // and shared by the created descriptor.
                        val entryNames = ScopeDispatcher(scope, 2)
                        val lazyEntryNames = LockedLazyValue(storageManager as LockingStorageManager, entryNames)
                        SyntheticEntryDescriptor.create(
                            resolveContext.storageManager(),
                            scope.ownerDescriptor,
                            name,
                            lazyEntryNames,
                            ViewCompat.resolveAnnotations(resolveContext, member),
                            ((resolveContext.components as JavaResolverComponents).sourceFactory as SourceFactory).source(member)
                        )
                    } else {
                        null
                    }
                }
            }
            else -> {
                // A name with no entry in the index yields null. A found entry becomes a synthetic
                // descriptor whose annotations are built lazily from that entry and which has no
                // source element.
                val index = receiver as EntryIndex
                val entry = (index.entriesByName as Map<*, *>)[name]
                if (entry != null) {
                    val descriptor = context as DeserializedClass
                    SyntheticEntryDescriptor.create(
                        descriptor.classContext.storageManager(),
                        descriptor,
                        name,
                        index.entryNames as NonNullLazyValue,
                        DeserializedAnnotations(descriptor.classContext.storageManager(), PairDispatcher(22, descriptor, entry)),
                        SourceElements.NO_SOURCE
                    )
                } else {
                    null
                }
            }
        }
    }

    /**
     * Kind 1 inserts context at the index held in receiver, shifting later items. An index larger
     * than the list size throws. Kind 20 appends one raw-JSON insert statement built from the
     * context list with the default callbacks.
     */
    fun mutateList(list: MutableList<Any?>) {
        when (kind) {
            1 -> { list.add(receiver as Int, context) }
            else -> {
                val rawJsons = context as List<Any?>
                list.add(InsertRawJsonsStatement(rawJsons, StatementCallbacks.DEFAULT))
            }
        }
    }

    /**
     * Kind 3 notifies only when the value differs from the last one seen, so starting from null
     * the values 1, 1 and 2 produce two callbacks. Kind 4 calls the context only for variables the
     * controller does not already hold by name. Kind 18 registers the variable under a (prefix,
     * name) key, replacing any earlier one with that key, then notifies.
     */
    fun onVariableChanged(variable: Variable) {
        when (kind) {
            3 -> {
                val value = variable.getValue()
                val lastValue = receiver as Ref.ObjectRef<Any?>
                if (lastValue.element != value) {
                    lastValue.element = value
                    (context as ChangeCallback).onChanged(value)
                }
            }
            4 -> {
                if ((receiver as VariableController).variables.get(variable.getName()) == null) {
                    (context as (Any?) -> Any?).invoke(variable)
                }
            }
            else -> {
                val registry = receiver as VariableRegistry
                val prefix = context as String
                registry.variables.put(Pair(prefix, variable.getName()), variable)
                registry.notifyChanged()
            }
        }
    }

    /**
     * Kind 7 writes the value as a view tag. Kind 12 sets the variable whose name the receiver ref
     * holds at call time, doing nothing while that name is null. Kind 17 passes the key's path and
     * name with the value to the binding's change function.
     */
    fun setStateValue(value: String) {
        when (kind) {
            7 -> {
                val view = context as View
                TagHelper(R.id.tag_state_description, 64, 30, 2).set(view, value)
            }
            12 -> {
                val variableName = (receiver as Ref.ObjectRef<Any?>).element
                if (variableName != null) {
                    (context as DivViewHandle).setVariable(variableName as String, value)
                }
            }
            else -> {
                val function3 = (receiver as VariableBinding).onValueChange
                val key = context as BindingKey
                function3.invoke(key.path, key.name, value)
            }
        }
    }

    /**
     * HORIZONTAL maps to 0 and every other orientation to 1. Kind 8 sets a linear container's
     * orientation, and kind 9 sets a wrap container's direction.
     */
    fun setOrientation(orientation: ContainerOrientation) {
        val i = when (orientation) {
            ContainerOrientation.HORIZONTAL -> 0
            else -> 1
        }
        when (kind) {
            8 -> (receiver as LinearContainerView).setOrientation(i)
            else -> (receiver as WrapContainerView).setWrapDirection(i)
        }
    }

    /**
     * Kind 13 ignores j and appends every value from the context's source to the accumulator.
     * Otherwise the selected tab is recorded first, and the pager moves with animation only when
     * an adapter and holder exist.
     */
    fun setCurrentTab(j: Long) {
        when (kind) {
            13 -> {
                (receiver as ItemAccumulator).items.addAll((context as ExpressionContext).source().values() as Collection<Any?>)
            }
            else -> {
                (receiver as TabsState).selectedTab = j
                val pagerAdapter = (context as TabsLayout).getDivTabsAdapter()
                if (pagerAdapter != null) {
                    val pagerHolder = pagerAdapter.pagerHolder
                    if (pagerHolder != null) {
                        // Clamp the long position into the Int range
                        val j2 = j shr 31
                        val i = if (j2 == 0L || j2 == -1L) {
                            j.toInt()
                        } else if (j > 0) {
                            Integer.MAX_VALUE
                        } else {
                            Integer.MIN_VALUE
                        }
                        // The switch is skipped when the pager already shows that page.
                        if ((pagerHolder.pager as TabPager).getCurrentItem() != i) {
                            (pagerHolder.pager as TabPager).switchToPage(i, true)
                        }
                    }
                }
            }
        }
    }
}
