/*
 * Converts between stored LookupRecord rows, which keep category, level and flags as int codes,
 * and ScanRecord2 objects, which hold the matching rule instances. fromRecord resolves each code
 * by a linear search over fixed lists of singleton instances. toRecord turns each instance back
 * into its code through ScanRecord2's find methods. A code with no matching instance makes
 * fromRecord throw NoSuchElementException rather than skip it.
 */
package com.calldorado.lookup.init;

import com.calldorado.lookup.model.ScanRecord2;
import com.calldorado.lookup.network.protocol.ProtocolType;
import com.calldorado.lookup.rules.Category;
import com.calldorado.lookup.rules.CodeKindA;
import com.calldorado.lookup.rules.CodeKindB;
import com.calldorado.lookup.rules.CodeKindC;
import com.calldorado.lookup.rules.Measurable;
import com.calldorado.lookup.rules.RuleSetA;
import com.calldorado.lookup.rules.RuleSetB;
import com.calldorado.lookup.rules.RuleSetC;
import com.calldorado.lookup.rules.RuleSetD;
import com.calldorado.lookup.rules.RuleSetE;
import com.calldorado.lookup.rules.variant.LookupNode;
import com.calldorado.lookup.rules.variant.kind.MatchRule;
import com.calldorado.lookup.rules.variant.kind.VariantA;
import com.calldorado.lookup.rules.variant.kind.VariantC;
import com.calldorado.lookup.rules.variant.kind.VariantE;
import com.calldorado.lookup.rules.variant.kind.VariantG;
import com.calldorado.lookup.rules.variant.kind.VariantI;
import com.calldorado.lookup.rules.variant.kind.VariantK;
import com.calldorado.lookup.rules.variant.kind.VariantM;
import com.calldorado.lookup.rules.variant.kind.VariantO;
import com.calldorado.lookup.rules.variant.kind.VariantQ;
import com.calldorado.lookup.rules.variant.kind.VariantS;
import com.calldorado.lookup.rules.variant.kind.VariantU;
import com.calldorado.lookup.store.lookup.record.entity.LookupRecord;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.collections.CollectionsKt;

public abstract class RecordMapper {

    public static ScanRecord2 fromRecord(LookupRecord record) {
        long endMillis = record.endMillis;
        long intervalMillis = record.intervalMillis;
        // The list order matters only if two entries report the same code, because the first match
        // wins; the same holds for the level and variant lists below.
        List allCategories = CollectionsKt.listOf(
                RuleSetB.instance,
                RuleSetE.instance,
                RuleSetD.instance,
                RuleSetA.instance,
                RuleSetC.instance
        );
        Iterator catIter = allCategories.iterator();
        while (true) {
            // Reached only after all five categories were compared without a match, for example
            // when categoryCode is a value that none of them reports.
            if (!catIter.hasNext()) throw new NoSuchElementException("Collection contains no element matching the predicate.");
            Category category = (Category) catIter.next();
            // Categories match on getCode(), while levels below match on getSize(); both compare
            // against the stored int.
            if (category.getCode() == record.categoryCode) {
                List allLevels = CollectionsKt.listOf(
                        CodeKindC.instance,
                        CodeKindA.instance,
                        CodeKindB.instance
                );
                Iterator levelIter = allLevels.iterator();
                while (true) {
                    // Once the category has matched, a level mismatch throws here. The outer loop
                    // never resumes, because this inner loop either returns or throws.
                    if (!levelIter.hasNext()) throw new NoSuchElementException("Collection contains no element matching the predicate.");
                    Measurable level = (Measurable) levelIter.next();
                    if (level.getSize() == record.levelCode) {
                        List allTypes = CollectionsKt.listOf(
                                VariantA.instance,
                                VariantO.instance,
                                VariantU.instance,
                                VariantS.instance,
                                VariantQ.instance,
                                VariantM.instance,
                                VariantK.instance,
                                VariantC.instance,
                                VariantG.instance,
                                VariantI.instance,
                                VariantE.instance
                        );
                        Iterable rawFlags = record.flagCodes;
                        // Kotlin's collectionSizeOrDefault presizes the list with the flag
                        // collection's size when it is a Collection, and with 10 otherwise.
                        Collection samples = new ArrayList(CollectionsKt.collectionSizeOrDefault(rawFlags, 10));
                        // Each flag yields exactly one sample, in the same order. For example,
                        // flagCodes [a, a] gives two samples with code a, and an empty flag list
                        // gives an empty array.
                        for (Object flagObj : rawFlags) {
                            int flag = ((Number) flagObj).intValue();
                            Iterator typeIter = allTypes.iterator();
                            while (true) {
                                // An unknown flag code throws instead of being skipped, so a
                                // single bad flag fails the whole record.
                                if (!typeIter.hasNext()) throw new NoSuchElementException("Collection contains no element matching the predicate.");
                                MatchRule variant = (MatchRule) typeIter.next();
                                if (variant.getCode() == flag) {
                                    // The ProtocolType is built from the variant's code, which
                                    // equals flag at this point, so the variant object itself is
                                    // not kept.
                                    samples.add(new ProtocolType(variant.getCode()));
                                    break;
                                }
                            }
                        }
                        ProtocolType[] sampleArray = ((List<ProtocolType>) samples).toArray(new ProtocolType[0]);
                        // The leading 0L comes from nothing in the record, and LookupRecord's
                        // constructor in toRecord takes no such value, so it does not survive a
                        // round trip.
                        return new ScanRecord2(0L, endMillis, sampleArray, intervalMillis, category, level, record.tag, record.detail);
                    }
                }
            }
        }
    }

    /**
     * Inverse of fromRecord for the values LookupRecord stores. Category and level go back through
     * findCategory().getCode() and findLevel().getSize(), and each sample through
     * findByCode().getCode(), keeping sample order.
     */
    public static LookupRecord toRecord(LookupNode scanRecord) {
        // Any LookupNode that is not a ScanRecord2 fails this cast with ClassCastException.
        ScanRecord2 r = (ScanRecord2) scanRecord;
        long endMillis = r.endMillis;
        long intervalMillis = r.intervalMillis;
        int categoryCode = r.findCategory().getCode();
        int levelCode    = r.findLevel().getSize();
        ProtocolType[] samples = r.samples;
        // Sized from the array length, since each sample contributes exactly one code.
        Collection flagCodes = new ArrayList(samples.length);
        for (ProtocolType type : samples) flagCodes.add(type.findByCode().getCode());
        return new LookupRecord(
                endMillis,
                intervalMillis,
                r.tag,
                r.detail,
                categoryCode,
                levelCode,
                (List<Integer>) flagCodes
        );
    }

}
