/*
 * Holds one conditional's error reporter, condition source and then/else blocks, plus instruction
 * lists and a condition set that can grow by merging other infos. The copying constructor and copy
 * reuse the same list and set objects, so infos derived from one another share and mutate one set
 * of collections.
 */
package app.flow;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nodes.ErrorReporter;
import nodes.Instruction;

public final class IfInfo {
   public final ErrorReporter condition;
   public final Condition source;
   public final Instruction thenBlock;
   public final Instruction elseBlock;

   public final List<Instruction> thenInfos;
   public final List<Instruction> elseInfos;
   public final Set<Instruction> conditions;

   /**
    * Set by no constructor, so it stays null until setBinding is called.
    */
   public Instruction binding;

   public IfInfo(ErrorReporter condition, Condition source, Instruction thenBlock, Instruction elseBlock) {
      // The only constructor that allocates fresh, empty collections.
      this(condition, source, thenBlock, elseBlock, new ArrayList<Instruction>(), new HashSet<Instruction>(), new ArrayList<Instruction>());
   }

   /**
    * Keeps the original's condition, source and all three collections by reference and replaces
    * only the blocks, so additions through either info show in both.
    */
   public IfInfo(IfInfo original, Instruction newThen, Instruction newElse) {
      this(original.getCondition(), original.getSource(), newThen, newElse, original.getThenInfos(), original.getConditions(), original.getElseInfos());
   }

   public IfInfo(ErrorReporter condition, Condition source, Instruction thenBlock, Instruction elseBlock, List<Instruction> thenInfos, Set<Instruction> conditions, List<Instruction> elseInfos) {
      this.condition = condition;
      this.source = source;
      this.thenBlock = thenBlock;
      this.elseBlock = elseBlock;

      this.thenInfos = thenInfos;
      this.conditions = conditions;
      this.elseInfos = elseInfos;
   }

   // New info with the then and else blocks swapped and the source duplicated.
   public static IfInfo copy(IfInfo original) {
      // Both lists and the set stay shared with the original, each in its old position.
      return new IfInfo(original.getCondition(), Condition.duplicate(original.getSource()), original.getElseBlock(),
                        original.getThenBlock(), original.getThenInfos(), original.getConditions(), original.getElseInfos());
   }

   public Condition getSource() {
      return source;
   }

   public ErrorReporter getCondition() {
      return condition;
   }

   public Instruction getThenBlock() {
      return thenBlock;
   }

   public Instruction getBinding() {
      return binding;
   }

   public Instruction getFirstThen() {
      // Throws IndexOutOfBoundsException while thenInfos is empty, as it is right after the
      // four-argument constructor.
      return thenInfos.get(0);
   }

   public void addElses(List<Instruction> addElses) {
      elseInfos.addAll(addElses);
   }

   public Instruction getElseBlock() {
      return elseBlock;
   }

   public void mergeFrom(IfInfo... mergeTargets) {
      // Appends each target's lists in argument order, keeping duplicates, while the set drops
      // instructions it already holds; no arguments means no change.
      for (IfInfo info : mergeTargets) {
         thenInfos.addAll(info.getThenInfos());
         conditions.addAll(info.getConditions());
         addElses(info.getElseInfos());
      }
   }

   public void setBinding(Instruction binding) {
      this.binding = binding;
   }

   public List<Instruction> getThenInfos() {
      return thenInfos;
   }

   public List<Instruction> getElseInfos() {
      return elseInfos;
   }

   @Override
   public String toString() {
      return "IfInfo: then: " + thenBlock + ", else: " + elseBlock;
   }

   public void clearElses() {
      // Clears the shared list, so infos derived from this one lose their elses too.
      elseInfos.clear();
   }

   public Set<Instruction> getConditions() {
      return conditions;
   }
}
