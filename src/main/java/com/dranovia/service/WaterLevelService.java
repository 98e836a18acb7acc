package com.dranovia.service;

import com.dranovia.bean.bo.WaterLevelValveUnionBo;
import com.dranovia.bean.vo.WaterLevelValveUnionVo;

import java.util.List;

/**
 * getWaterLevelHeight returns a boxed Float that may be null, so callers must check for null
 * before passing it as the float height to unionRun.
 */
public interface WaterLevelService {
    // 获取水位高度
    Float getWaterLevelHeight(Integer companyId, String deviceNo);

    // 新增水位设备与泵和电磁阀的关联关系
    boolean addUnionConfig(List<WaterLevelValveUnionBo> params);
    // 获取水位设备与泵和电磁阀的关联关系
    List<WaterLevelValveUnionVo> getUnionConfig(Integer companyId,String waterLevelDeviceCode);
    // 删除水位设备与泵和电磁阀的关联关系
    boolean deleteUnionConfigs(List<Long> configIds);

    /**
     * 根据水位阈值运行水泵与电磁阀
     * @param companyId         单位id
     * @param code              水位仪设备编号
     * @param height            水位高度
     * @return
     */
    boolean unionRun(Integer companyId, String code, float height);
}
