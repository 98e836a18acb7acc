package com.dranovia.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dranovia.bean.bo.WaterLevelCorrectBo;
import com.dranovia.bean.bo.WaterLevelDeviceBo;
import com.dranovia.bean.entity.WaterLevelDevice;
import com.dranovia.bean.vo.WaterLevelDeviceVo;
import com.dranovia.bean.vo.WaterLevelVo;

import java.util.List;

/**
 * Device ids are Strings here, but WaterLevelDeviceMapper.deleteByDeviceId takes a long, so a
 * non-numeric id cannot reach it. getDetailById here takes (fieldId, companyId, id), the same
 * order as the mapper's.
 */
public interface WaterLevelDeviceService extends IService<WaterLevelDevice> {

    // 获取水位设备列表
    List<WaterLevelDevice> getWaterLevelDeviceInfoList();
    // 获取水位设备实时信息
    List<WaterLevelVo> getWaterLevelInfo( String id, String companyId, int limit);

    /**
     * 根据地块id或者水位设备id查询水位深度和容积
     * @param fieldId
     * @param companyId
     * @param id
     * @return
     */
    List<WaterLevelDeviceVo> getDetailById(String fieldId,String companyId,String id);

    // 获取水位设备信息
    WaterLevelDevice getWaterLevelDeviceInfo(String id);
    // 删除水位设备
    int deleteWaterLevelDevice(String id);
    // 更新水位设备信息
    int updateWaterLevelDevice(WaterLevelDeviceBo waterLevelDeviceBo);
    // 添加水位设备
    int insertWaterLevelDevice(WaterLevelDeviceBo waterLevelDeviceBo);

    /**
     * 修正水位
     * @param waterLevelCorrectBo
     * @return
     */
    boolean correctWaterLevel(WaterLevelCorrectBo waterLevelCorrectBo);
}
