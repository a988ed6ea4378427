package worktasks;

import idgen.IdGenerator;

import java.util.concurrent.Callable;

/* Takes the next id of a counter; the int picks the counter, 0 being the alarms' one. */
public final class GenerateIdTask implements Callable<Integer> {
    public static final String[] COUNTERS = {"alarms"};

    public final IdGenerator idGenerator;
    public final int counter;

    public GenerateIdTask(IdGenerator idGenerator, int counter) {
        this.idGenerator = idGenerator;
        this.counter = counter;
    }

    @Override
    public Integer call() {
        return idGenerator.nextId(COUNTERS[counter]);
    }
}
