/*
 * Turns a flowmeter frame, already split into hex byte tokens, into a corrected volume and stores
 * it as a log row. The device code is looked up from token 0 with code type 3 and the fixed
 * company id. The correction coefficient comes from the command row selected for that code. The
 * volume is built from the hex tokens, multiplied by that coefficient, and inserted with a new id
 * and the current time.
 */
package com.dranovia.handler;

import com.dranovia.bean.entity.FlowmeterLogEntity;
import com.dranovia.bean.entity.FlowmeterPumpCommandEntity;
import com.dranovia.mapper.FlowmeterLogMapper;
import com.dranovia.mapper.FlowmeterPumpCommandMapper;
import com.dranovia.mapper.MilldamMapper;
import com.dranovia.util.BigDecimalUtils;
import com.dranovia.util.DateUtils;
import com.dranovia.util.IdGenerator;

import java.util.Date;

import org.springframework.stereotype.Service;

@Service
public class FlowmeterMqttCallbackHandler {

    private static final String thCompanyId = "6597";

    private final MilldamMapper milldamMapper;

    private final FlowmeterLogMapper flowmeterLogMapper;

    private final FlowmeterPumpCommandMapper flowmeterPumpCommandMapper;

    public void handleFlowmeter(String[] strings) {
        String idFour = strings[0];

        Integer codeType = 3;

        String code = milldamMapper.getCodeByIdFourAndCodeType(idFour, codeType, thCompanyId);

        FlowmeterPumpCommandEntity entity = flowmeterPumpCommandMapper.selectByCtlCode(code, 2);

        // A command row must exist for the code, because its coefficient is read without a null
        // check.
        String coefficient = entity.getCoefficient();

        String ctlVolume = "";
        //整数部分与小数部分都取
        String integerPart = String.valueOf(Integer.parseInt(strings[3] + strings[4] + strings[5] + strings[6], 16));
        // Tokens 3 to 6 form a big-endian 32-bit hex integer part and tokens 7 to 8 a count of
        // hundredths. For example, 00 00 01 68 and 00 3C give 360 and 60, so 0.60 and 360.60
        // before the coefficient. An integer part of 80000000 or more does not fit an int, and
        // parseInt throws NumberFormatException.
        String hundredths = String.valueOf(Integer.parseInt(strings[7] + strings[8], 16));
        String numDecimal = BigDecimalUtils.div(hundredths, "100", 2);
        ctlVolume = BigDecimalUtils.add(integerPart, numDecimal, 2);
        //使用数据乘校正系数得到实际流量
        ctlVolume = BigDecimalUtils.mul(ctlVolume, coefficient).stripTrailingZeros().toPlainString();


        // The stored volume is the scaled value with trailing zeros stripped, in plain notation. For
        // example, 360.600 is stored as 360.6 and 300.00 as 300.
        FlowmeterLogEntity flowmeterLogEntity = new FlowmeterLogEntity();
        flowmeterLogEntity.setId(String.valueOf(IdGenerator.get(IdGenerator.IdBizType.ID)));
        flowmeterLogEntity.setCreateTime(DateUtils.dateToLocalDateTime(new Date()));
        flowmeterLogEntity.setCtlCode(code);
        flowmeterLogEntity.setCtlVolume(ctlVolume);

        flowmeterLogMapper.insert(flowmeterLogEntity);
    }

    public FlowmeterMqttCallbackHandler(final MilldamMapper milldamMapper,
            final FlowmeterLogMapper flowmeterLogMapper,
            final FlowmeterPumpCommandMapper flowmeterPumpCommandMapper) {
        this.milldamMapper = milldamMapper;
        this.flowmeterLogMapper = flowmeterLogMapper;
        this.flowmeterPumpCommandMapper = flowmeterPumpCommandMapper;
    }
}
