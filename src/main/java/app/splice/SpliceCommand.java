/*
 * Gives every splice command one shared export path as an AitTable entry. toDataSource, writeTo
 * and getBytes each pass this to the matching ContentHelper method, and toString names the
 * concrete subclass.
 */
package app.splice;

import app.table.AitTable;
import app.table.ContentHelper;
import app.table.DataSource;
import app.table.TargetedShot;

/**
 * Base class for splice commands parsed from splice info sections.
 */
public abstract class SpliceCommand implements AitTable.ExportableEntry {

  @Override
  public DataSource toDataSource() {
    return ContentHelper.createDataSource(this);
  }

  @Override
  public void writeTo(TargetedShot.ContentBuilder builder) {
    ContentHelper.write(this, builder);
  }

  @Override
  public byte[] getBytes() {
    return ContentHelper.toBytes(this);
  }

  @Override
  public String toString() {
    return "SCTE-35 splice command: type=" + getClass().getSimpleName();
  }
}
