package cn.raltenor.dbshopping.bean;

/**
 * 品牌排序用的实体：品牌的各字段加上排序用的字母串 py（见 widget/Sort）。
 */
public class BrandRemark {
	private String id;
	private String floorId;
	private String positionNumber;
	private String name;
	private String py;// 排序用的字母串
	private String englishName;
	private String brandFeature;
	private String address;
	private String detail;
	private String sequence;
	private String brandCategoryId;
	private String logoSavedPath;
	private String logoAbsolutePath;

	public BrandRemark(String id, String floorId, String positionNumber, String name, String py,
			String englishName, String brandFeature, String address, String detail, String sequence,
			String brandCategoryId, String logoSavedPath, String logoAbsolutePath) {
		this.id = id;
		this.floorId = floorId;
		this.positionNumber = positionNumber;
		this.name = name;
		this.py = py;
		this.englishName = englishName;
		this.brandFeature = brandFeature;
		this.address = address;
		this.detail = detail;
		this.sequence = sequence;
		this.brandCategoryId = brandCategoryId;
		this.logoSavedPath = logoSavedPath;
		this.logoAbsolutePath = logoAbsolutePath;
	}

	public String getId() {
		return id;
	}

	public String getFloorId() {
		return floorId;
	}

	public String getPositionNumber() {
		return positionNumber;
	}

	public String getName() {
		return name;
	}

	public String getPy() {
		return py;
	}

	public String getEnglishName() {
		return englishName;
	}

	public String getBrandFeature() {
		return brandFeature;
	}

	public String getAddress() {
		return address;
	}

	public String getDetail() {
		return detail;
	}

	public String getSequence() {
		return sequence;
	}

	public String getBrandCategoryId() {
		return brandCategoryId;
	}

	public String getLogoSavedPath() {
		return logoSavedPath;
	}

	public String getLogoAbsolutePath() {
		return logoAbsolutePath;
	}
}
