/*
 * Interface for a pipeline that holds sources and accepts listeners. combine attaches a single
 * MergedPipeline as a Collector to each non-null argument. An empty or all-null argument list
 * therefore returns a merged pipeline with no inputs.
 */
package app.model5;

import app.merge.MergedPipeline;
import app.rules.Collector;

public interface Pipeline {
    // Feeds every non-null pipeline into one merged pipeline
    static Pipeline combine(Pipeline... pipelines) {
        MergedPipeline merged = new MergedPipeline();
        for (Pipeline pipeline : pipelines) {
            if (pipeline != null) {
                pipeline.attachListener(merged);
            }
        }
        return merged;
    }


    void addSource(Source source);
    void removeSource(Source source);

    Source getInputSource( );

    Source findSourceNamed(String name);


    void attachListener(Collector collector);

    Source createSource();

}
