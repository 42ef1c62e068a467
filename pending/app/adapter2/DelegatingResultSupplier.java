/*
 * Wraps a DataSource as a ResultSupplier: each getResult call reads the source's current value and
 * returns it in a new Result.
 */
package app.adapter2;

import supplier.ResultSupplier;

import datasource.DataSource;

import result.Result;

public final class DelegatingResultSupplier implements ResultSupplier {

    public final DataSource source;

    public DelegatingResultSupplier(DataSource source) {
        this.source = source;
    }

    @Override
    public Result getResult() {
        return new Result(this.source.getValue());
    }
}
