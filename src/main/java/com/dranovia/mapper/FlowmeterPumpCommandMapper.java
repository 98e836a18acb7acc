/*
 * MyBatis-Plus mapper for stored flowmeter and pump command records, adding one lookup by device
 * code and command type. No match returns null, and more than one match makes MyBatis throw.
 */
package com.dranovia.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dranovia.bean.entity.FlowmeterPumpCommandEntity;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface FlowmeterPumpCommandMapper extends BaseMapper<FlowmeterPumpCommandEntity> {

    /**
     * 根据设备编号和指令类型查询指令
     */
    FlowmeterPumpCommandEntity selectByCtlCode(@Param("ctlCode") String ctlCode, @Param("commandType") Integer commandType);
}
