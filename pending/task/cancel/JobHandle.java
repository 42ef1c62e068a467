package task.cancel;

public final class JobHandle implements Handle {
    public final Job job;

    public JobHandle(Job job) {
        this.job = job;
    }

    @Override
    public boolean isActive() {
        // Always reports inactive, whatever the state of the wrapped job.
        return false;
    }

    @Override
    public Job getJob() {
        return this.job;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
