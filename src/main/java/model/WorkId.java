/*
 * Key for a work item, made of its spec id and a generation number, which toString prints for
 * logs.
 */
package model;

public final class WorkId {
    public final String workSpecId;
    public final int generation;

    public WorkId(String workSpecId, int generation) {
        this.workSpecId = workSpecId;
        this.generation = generation;
    }

    @Override
    public String toString() {
        return "WorkId(workSpecId=" + workSpecId + ", generation=" + generation + ")";
    }
}
