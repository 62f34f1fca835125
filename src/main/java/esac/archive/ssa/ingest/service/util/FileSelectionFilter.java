/*
 * Keeps a set of selected type names; each setter adds its own fixed name to the set or removes
 * it, and isSelected answers membership for a name. The names must match exactly, case included,
 * so a caller asking about "coronalImage" gets false for "coronalimage". The class is
 * Serializable, so an instance can be sent as an argument to the services, which ServerStandIn
 * exports over RMI. The Import filter subclass inherits these same names.
 */
package esac.archive.ssa.ingest.service.util;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * The file types a query counts. Each type is named after its flag without "Selected", e.g.
 * "eit" or "fullDiskSolarImageAll"; none is selected until its flag is set.
 */
public class FileSelectionFilter implements Serializable {

	/**
	 * Being a set, it makes repeats harmless: setting a flag true twice keeps one entry, and a
	 * single false removes it.
	 */
	private Set<String> selectedTypes = new HashSet<String>();

	/**
	 * Gives false for any name no setter has added, including a null name.
	 */
	public boolean isSelected(String type) {
		return selectedTypes.contains(type);
	}

	/**
	 * Adding a name already present, or removing one that is absent, leaves the set unchanged, so
	 * every setter can be called repeatedly with the same effect.
	 */
	private void select(String type, boolean selected) {
		if (selected)
			selectedTypes.add(type);
		else
			selectedTypes.remove(type);
	}

	public void setAncillarySelected(boolean selected) {
		select("ancillary", selected);
	}

	public void setBibliographicalSelected(boolean selected) {
		select("bibliographical", selected);
	}

	public void setCalibrationSelected(boolean selected) {
		select("calibration", selected);
	}

	public void setCdsSelected(boolean selected) {
		select("cds", selected);
	}

	public void setCeliasSelected(boolean selected) {
		select("celias", selected);
	}

	public void setCostepSelected(boolean selected) {
		select("costep", selected);
	}

	public void setEitSelected(boolean selected) {
		select("eit", selected);
	}

	public void setErneSelected(boolean selected) {
		select("erne", selected);
	}

	public void setGolfSelected(boolean selected) {
		select("golf", selected);
	}

	public void setLascoSelected(boolean selected) {
		select("lasco", selected);
	}

	public void setMdiSelected(boolean selected) {
		select("mdi", selected);
	}

	public void setPlanningSelected(boolean selected) {
		select("planning", selected);
	}

	public void setFullDiskSolarImageAllSelected(boolean selected) {
		select("fullDiskSolarImageAll", selected);
	}

	public void setCoronalImageSelected(boolean selected) {
		select("coronalImage", selected);
	}

	public void setSumerSelected(boolean selected) {
		select("sumer", selected);
	}

	public void setSummarySelected(boolean selected) {
		select("summary", selected);
	}

	public void setSwanSelected(boolean selected) {
		select("swan", selected);
	}

	public void setSynopticSelected(boolean selected) {
		select("synoptic", selected);
	}

	public void setTelemetrySelected(boolean selected) {
		select("telemetry", selected);
	}

	public void setUvcsSelected(boolean selected) {
		select("uvcs", selected);
	}

	public void setVirgoSelected(boolean selected) {
		select("virgo", selected);
	}
}
