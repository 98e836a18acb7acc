package com.dranovia.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dranovia.bean.bo.WaterLevelDeviceBo;
import com.dranovia.bean.entity.WaterLevelDevice;
import com.dranovia.bean.vo.WaterLevelDeviceVo;
import com.dranovia.bean.vo.WaterLevelVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface WaterLevelDeviceMapper extends BaseMapper<WaterLevelDevice> {

     /**
      * 根据水位设备id删除设备
      * @param deviceId
      * @return
      */
    int deleteByDeviceId(@Param("deviceId") long deviceId);
    /**
     * 根据水位设备id修改角度和容积
     * @param entity
     * @return
     */
    int updateByDeviceId(@Param("entity")WaterLevelDeviceBo entity);

    /**
     * 查询水位设备信息（根据水位设备id或者地块id查询水位设备信息）
     * @param fieldId
     * @param companyId
     * @param id
     * @return
     */
    List<WaterLevelDeviceVo> getDetailById(@Param("fieldId") String fieldId,@Param("companyId") String companyId,@Param("id") String id);

    /**
     * 获取水位设备实时信息
     * @param id
     * @param companyId
     * @param limit
     * @return
     */
    List<WaterLevelVo> getWaterLevelInfo(@Param("id") String id, @Param("companyId") String companyId, @Param("limit") int limit);
}
