/*
 * Bundles many unrelated zero-argument computations into one callable. The caseId given at
 * construction picks which branch invoke runs, and receiver is cast to the type that branch
 * expects, so a mismatched pair fails with ClassCastException on the first call. Each branch
 * builds its result from receiver alone. Some branches also change shared state, such as
 * DataStoreImpl's lock-guarded activeFiles set in case 0 or the receiver's initializer in case 21.
 * Cases 25 and 26 hand off to valueArguments, which builds a one-entry argument map or falls back
 * to an empty one.
 */
package app.view

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.view.ViewGroup
import androidx.lifecycle.f1_2
import androidx.lifecycle.u0_2
import androidx.recyclerview.widget.RecyclerView
import ba.r0_2
import java.io.File
import java.lang.reflect.Modifier
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import v2.d2_2
import v9.i0_2
import v9.j0_2
import v9.k0_2
import v9.l0_2
import v9.m0_2
import v9.n0_2
import v9.o1_2
import v9.p1_2
import v9.r1_2

/**
 * caseId is fixed for the object's lifetime, so an instance always runs the same branch, and any
 * id not listed in invoke reaches the final else branch.
 */
internal class DispatchingLambda(
    private val caseId: Int,
    private val receiver: Any?
) : () -> Any? {

    /**
     * Builds the argument map for cases 25 and 26. It casts receiver to ka.l_2 when caseId is 25
     * and to ka.m_2 for every other id, so it only fits those two branches. A missing enum target,
     * or an argument of neither expected type, yields the shared empty map rather than null.
     */
    fun valueArguments(): Map<*, *> {
        val emptyArguments: Map<*, *> = b9.v_2.b
        var map: Map<*, *>? = null
        when (caseId) {
            25 -> {
                val argument = (receiver as ka.l_2).d
                val enumArgument = argument as? qa.k_2
                val enumValue: eb.i_2? = if (enumArgument != null) {
                    // The enum entry's name is turned into a lookup key for ka.e_2.b, and a name
                    // with no entry there leaves enumValue null, so the method returns the empty
                    // map.
                    val target = ka.e_2.b[za.f_2.e((enumArgument as ha.w_2).b.name).b()] as ca.n_2?
                    if (target != null) eb.i_2(za.b_2.k(y9.o_2.v), za.f_2.e(target.name)) else null
                } else {
                    null
                }
                if (enumValue != null) {
                    map = s9.f0_2.j0(a9.i_2(ka.c_2.c, enumValue))
                }
                return map ?: emptyArguments
            }
            else -> {
                val argument = (receiver as ka.m_2).d
                // Only qa.e_2 and qa.k_2 arguments produce targets, and a single qa.k_2 is first
                // passed through s9.f0_2.d0 before reaching ka.e_2.a.
                val targets: eb.b_2? = if (argument is qa.e_2) {
                    ka.e_2.a((argument as ha.i_2).a())
                } else if (argument is qa.k_2) {
                    ka.e_2.a(s9.f0_2.d0(argument))
                } else {
                    null
                }
                if (targets != null) {
                    map = s9.f0_2.j0(a9.i_2(ka.c_2.b, targets))
                }
                return map ?: emptyArguments
            }
        }
    }

    override fun invoke(): Any? {
        // Accumulator used only by case 19.
        var hash = 0
        when (caseId) {
            0 -> {
                val file: File = (receiver as DataStoreImpl).produceFile()

                val absolutePath = file.absolutePath
                // The check and the add happen under the same lock, so two stores producing the
                // same absolute path cannot both pass. The second one gets IllegalStateException
                // from check before its path is added.
                synchronized(DataStoreImpl.lock) {
                    check(absolutePath !in DataStoreImpl.activeFiles) {
                        "There are multiple DataStores active for the same file: $file. " +
                                "You should either maintain your DataStore as a singleton " +
                                "or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled)."
                    }
                    DataStoreImpl.activeFiles.add(absolutePath)
                }
                return file
            }
            1 -> {
                return u0_2.d(receiver as f1_2)
            }
            2 -> {
                a3.a_2.w(receiver)
                a3.a_2.w(receiver)
                throw NullPointerException()
            }
            3 -> {
                (receiver as t5.g_2).div2Component.n()
                return c6.c_2()
            }
            4 -> {
                return p7.a_2(receiver as p7.c_2)
            }
            5 -> {
                return y5.e_2(receiver as z5.e_2, 1)
            }
            6 -> {
                return ((receiver as u8.a_2).get() as n8.l_2).a
            }
            7 -> {
                val resources = i6.a_2.c(receiver as i6.a_2)

                return i6.b_2(resources)
            }
            8 -> {
                (receiver as k6.j_2).c()
                return Unit
            }
            9 -> {
                // The key text is a, then #b only when b is non-empty, then #c: a = "x" and c = 3
                // give "x#3" with an empty b, and "x#y#3" with b = "y".
                val key = receiver as q6.k_2
                val suffix = key.b
                return "${key.a}${if (suffix.length > 0) "#$suffix" else ""}#${key.c}"
            }
            10 -> {
                val view = receiver as x6.a0_2
                val recyclerView: RecyclerView? = view.recyclerView
                // A missing RecyclerView yields null. Otherwise focusability is switched to
                // FOCUS_AFTER_DESCENDANTS before x6.z_2 is built from the list and the view.
                return if (recyclerView == null) {
                    null
                } else {
                    recyclerView.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
                    x6.z_2(recyclerView, view)
                }
            }
            11 -> {
                val calendar = Calendar.getInstance(m7.b_2.f)
                // The calendar is created with m7.b_2.f and then moved to the receiver's stored
                // millisecond instant b.
                calendar.timeInMillis = (receiver as m7.b_2).b
                return calendar
            }
            12 -> {
                val storage = (receiver as n8.k_2).a
                val helper = storage.a
                val database: SQLiteDatabase
                // Opening the database, bumping counter d and recording the thread happen together
                // under the helper's monitor, so concurrent callers see them as one step.
                // storage.a then runs outside the lock with the captured database.
                synchronized(helper) {
                    helper.g = (helper.e as SQLiteOpenHelper).writableDatabase
                    helper.d++
                    // Remember which threads hold the opened database.
                    val threads = helper.c as MutableSet<Thread>
                    threads.add(Thread.currentThread())
                    database = helper.g as SQLiteDatabase
                }
                return storage.a(database)
            }
            13 -> {
                // If MD5 is unavailable, the NoSuchAlgorithmException is handed to the receiver's
                // b handler as the cause of an IllegalStateException, and the branch returns null
                // instead of throwing.
                return try {
                    MessageDigest.getInstance("MD5")
                } catch (e: NoSuchAlgorithmException) {
                    ((receiver as r2.l_2).b as i8.d_2)
                        .b(IllegalStateException("Storage cannot work with templates!", e))
                    null
                }
            }
            14 -> {
                return r1_2.a((receiver as v9.f0_2).k())
            }
            15 -> {
                return i0_2(receiver as j0_2)
            }
            16 -> {
                return k0_2(receiver as l0_2)
            }
            17 -> {
                return m0_2(receiver as n0_2)
            }
            18 -> {
                // Each upper bound of b becomes one o1_2 with a null second argument, in the same
                // order as the bounds array.
                val upperBounds = (receiver as p1_2).b.upperBounds
                val result = ArrayList<o1_2>(b9.o_2.t1(upperBounds, 10))
                for (bound in upperBounds) {
                    result.add(o1_2(bound, null))
                }
                return result
            }
            19 -> {
                val annotation = receiver as Map<*, *>
                for (entry in annotation.entries) {
                    val key = entry.key as String
                    // Each entry adds valueHash xor (keyHash * 127), since multiplication binds
                    // tighter than xor. Arrays hash by content, so equal contents give equal sums,
                    // and a null value throws NullPointerException. Example: key "a" (hash 97)
                    // gives 12319, and value 1 gives 1 xor 12319 = 12318. An empty map yields 0,
                    // and the Int sum wraps on overflow.
                    hash += when (val value = entry.value) {
                        is BooleanArray -> Arrays.hashCode(value)
                        is CharArray -> Arrays.hashCode(value)
                        is ByteArray -> Arrays.hashCode(value)
                        is ShortArray -> Arrays.hashCode(value)
                        is IntArray -> Arrays.hashCode(value)
                        is FloatArray -> Arrays.hashCode(value)
                        is LongArray -> Arrays.hashCode(value)
                        is DoubleArray -> Arrays.hashCode(value)
                        is Array<*> -> Arrays.hashCode(value)
                        else -> value!!.hashCode()
                    } xor key.hashCode() * 127
                }
                return hash
            }
            20 -> {
                // For id 20 the scope is the h field of what V returns for y9.p_2.h.
                val memberScope: jb.n_2 = when (caseId) {
                    20 -> ((receiver as ba.a0_2).V(y9.p_2.h) as ea.a0_2).h
                    else -> {
                        val lazyScope = receiver as r0_2
                        lazyScope.b.invoke(lazyScope.c) as jb.n_2
                    }
                }
                return memberScope
            }
            21 -> {
                val builtIns = receiver as aa.j_2
                // The initializer is one-shot: it must be set before the first call, and it is
                // cleared only after it returns. A later call then throws AssertionError, while a
                // failed invoke leaves it in place.
                val initializer = builtIns.f
                    ?: throw AssertionError("JvmBuiltins instance has not been initialized properly")
                val result = initializer.invoke() as aa.h_2
                builtIns.f = null
                return result
            }
            22 -> {
                // With caseId 22 the inner when takes its else branch, invoking the receiver's
                // function b on c and using the result as the member scope.
                val memberScope: jb.n_2 = when (caseId) {
                    20 -> ((receiver as ba.a0_2).V(y9.p_2.h) as ea.a0_2).h
                    else -> {
                        val lazyScope = receiver as r0_2
                        lazyScope.b.invoke(lazyScope.c) as jb.n_2
                    }
                }
                return memberScope
            }
            23 -> {
                val lookup = receiver as ca.k_2
                return lookup.a.i(lookup.b).o()
            }
            24 -> {
                val data = receiver as ja.a0_2
                // Lines are added in order: data.a.b first, then an under-migration line when b is
                // set, then one "@key:value" line per map entry. For example, key x whose value's
                // b is y gives "@x:y". The list passes through s9.f0_2.h before becoming an array.
                val descriptions = s9.f0_2.C()
                descriptions.add(data.a.b)
                val migration = data.b
                if (migration != null) {
                    descriptions.add("under-migration:" + migration.b)
                }
                for (entry in data.c.entries) {
                    descriptions.add("@" + entry.key + ":" + (entry.value as ja.h0_2).b)
                }
                return s9.f0_2.h(descriptions).toTypedArray<String>()
            }
            25 -> {
                return valueArguments()
            }
            26 -> {
                return valueArguments()
            }
            27 -> {
                val packageScope = receiver as na.d_2
                // Scopes are built from the values of the map d2_2.y0 returns for
                // packageScope.c.j, and parts for which d.a yields null are skipped.
                val parts = (d2_2.y0(packageScope.c.j, na.q_2.n[0]) as Map<*, *>).values
                val scopes = ArrayList<ob.p_2>()
                for (part in parts) {
                    val scope = (packageScope.b.a as ma.a_2).d.a(packageScope.c, part as sa.a0_2)
                    if (scope != null) {
                        scopes.add(scope)
                    }
                }
                return r4.b_2.U(scopes).toTypedArray<jb.n_2>()
            }
            28 -> {
                val options = receiver as bb.k_2
                val source = options.a
                val copy = bb.q_2()
                // Builds a new bb.q_2 from the receiver's options by reflection. Every instance
                // field whose value in source is an o9.a_2 delegate is read through a property
                // reference and stored in copy, wrapped in bb.o_2 bound to copy. Fields holding
                // anything else, including null, keep copy's own initial value.
                val declaredFields = bb.q_2::class.java.declaredFields
                for (field in declaredFields) {
                    // Only instance fields hold the delegated option properties.
                    if ((field.modifiers and Modifier.STATIC) == 0) {
                        field.isAccessible = true
                        val property = field.get(source) as? o9.a_2
                        if (property != null) {
                            val name = field.name
                            ac.m_2.S0(name, "is", false)
                            val ownerClass = kotlin.jvm.internal.x_2.a.b(bb.q_2::class.java)
                            val propertyName = field.name
                            // The getter name is "get" plus the field name with its first letter
                            // upper-cased, so field debugMode gives getDebugMode, and an empty
                            // name gives just "get".
                            val builder = StringBuilder("get")
                            var capitalized = field.name
                            if (capitalized.length > 0) {
                                capitalized = Character.toUpperCase(capitalized[0]).toString() +
                                        capitalized.substring(1)
                            }
                            val getterName = builder.append(capitalized).toString()
                            val value = property.getValue(
                                source,
                                kotlin.jvm.internal.r_2(ownerClass, propertyName, getterName)
                            )
                            field.set(copy, bb.o_2(value, copy))
                        }
                    }
                }
                // After all fields are copied, copy's n() value is combined with y9.o_2.p and
                // y9.o_2.q through b9.o_2.T1 and stored with o. Flag a is then set before the copy
                // is wrapped in a new bb.k_2.
                copy.o(b9.o_2.T1(copy.n(), s9.f0_2.e0(arrayOf(y9.o_2.p, y9.o_2.q))))
                copy.a = true
                return bb.k_2(copy)
            }
            else -> return (receiver as qb.f1_2).type
        }
    }
}
